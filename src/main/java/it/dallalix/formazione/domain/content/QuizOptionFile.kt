/*
 * Serializable answer option with its id, display text and a correctness flag.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
data class QuizOptionFile(
    val optionId: String,
    val text: String,
    val correct: Boolean
)
