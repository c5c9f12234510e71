/*
 * One answer option as shown, pairing its identifier with its display text.
 */
package it.dallalix.formazione.domain.model

data class PresentedOption(
    val optionId: String,
    val text: String,
)
