/*
 * Subtitle aligner that reports MEASURED only for it-IT and en, and MISSING for every other
 * locale.
 */
package it.dallalix.formazione.domain.pipeline

class MeasuredSubtitleAligner : SubtitleAligner {
    override val providerId = "measured-vtt"

    override fun status(locale: String) = when (locale) {
        "it-IT", "en" -> "MEASURED"
        else -> "MISSING"
    }
}
