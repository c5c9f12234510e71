/*
 * Pairs a catalog entry with its resolved language for one row.
 */
package it.dallalix.formazione.ui

import it.dallalix.formazione.domain.model.CatalogLanguage
import it.dallalix.formazione.domain.model.ResolvedLanguage

data class LanguageRow(
    val catalog: CatalogLanguage,
    val resolved: ResolvedLanguage,
)
