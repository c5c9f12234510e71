/*
 * Describes a catalog language whose availability drives LanguagePolicy decisions.
 */
package it.dallalix.formazione.domain.model

data class CatalogLanguage(
    val code: String,
    val nameIt: String,
    val availability: LanguageAvailability,
    val note: String?,
)
