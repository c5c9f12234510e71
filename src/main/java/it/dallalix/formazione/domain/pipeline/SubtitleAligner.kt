/*
 * Contract for a subtitle aligner that reports a status string per locale.
 */
package it.dallalix.formazione.domain.pipeline

interface SubtitleAligner {
    val providerId: String
    fun status(locale: String): String
}
