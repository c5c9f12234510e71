/*
 * Couples a locale code with its production data and two readiness flags.
 */
package it.dallalix.formazione.ui

import it.dallalix.formazione.domain.pipeline.LocaleProduction

data class ProductionRow(
    val code: String,
    val locale: LocaleProduction,
    val preview: Boolean,
    val publish: Boolean,
)
