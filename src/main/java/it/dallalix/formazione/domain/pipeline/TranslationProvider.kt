/*
 * Contract for a translation source that reports a status string per locale.
 */
package it.dallalix.formazione.domain.pipeline

interface TranslationProvider {
    val providerId: String
    fun status(locale: String): String
}
