/*
 * Immutable answer option whose correct flag marks it as a right answer.
 */
package it.dallalix.formazione.domain.model

data class QuizOption(
    val optionId: String,
    val text: String,
    val correct: Boolean,
)
