/*
 * Serializable production data for one course, holding module entries as a list and locale entries
 * in a map keyed by string.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
data class ProductionFile(
    val courseId: String,
    val classification: String,
    val disclaimerIt: String,
    val publicationAllowed: Boolean,
    val targetMinutes: Int,
    val sourceLocale: String,
    val modules: List<ProductionModuleFile>,
    val locales: Map<String, LocaleProductionFile>,
)
