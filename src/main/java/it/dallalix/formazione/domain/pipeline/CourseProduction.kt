/*
 * Holds one course's production plan: its modules, its source locale, and per-locale progress in a
 * map keyed by string.
 */
package it.dallalix.formazione.domain.pipeline

data class CourseProduction(
    val courseId: String,
    val classification: String,
    val disclaimerIt: String,
    val publicationAllowed: Boolean,
    val targetMinutes: Int,
    val sourceLocale: String,
    val modules: List<ProductionModule>,
    val locales: Map<String, LocaleProduction>,
)
