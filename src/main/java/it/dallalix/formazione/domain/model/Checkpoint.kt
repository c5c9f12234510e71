/*
 * A quiz question identified by id, with its prompt and options.
 */
package it.dallalix.formazione.domain.model

data class Checkpoint(
    val questionId: String,
    val prompt: String,
    val options: List<QuizOption>,
)
