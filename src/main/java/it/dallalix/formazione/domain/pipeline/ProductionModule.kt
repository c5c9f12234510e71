/*
 * One module of a course: id, target minutes and script-complete flag.
 */
package it.dallalix.formazione.domain.pipeline

data class ProductionModule(
    val moduleId: String,
    val targetMinutes: Int,
    val scriptComplete: Boolean,
)
