/*
 * Translation provider that gives it-IT as SOURCE, en as a draft needing human review, and every
 * other locale MISSING.
 */
package it.dallalix.formazione.domain.pipeline

class SourceTranslationProvider : TranslationProvider {
    override val providerId = "local-draft"

    override fun status(locale: String) = when (locale) {
        "it-IT" -> "SOURCE"
        "en" -> "DRAFT_REQUIRES_HUMAN_REVIEW"
        else -> "MISSING"
    }
}
