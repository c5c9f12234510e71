/*
 * Bundles the course title, disclaimer, timings, publication switch and per-locale rows for
 * display.
 */
package it.dallalix.formazione.ui

data class ProductionUi(
    val title: String,
    val disclaimer: String,
    val measuredMs: Long,
    val targetMinutes: Int,
    val publicationAllowed: Boolean,
    val rows: List<ProductionRow>,
)
