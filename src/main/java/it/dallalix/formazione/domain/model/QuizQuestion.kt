/*
 * Immutable question with a prompt, feedback text and its ordered list of answer options.
 */
package it.dallalix.formazione.domain.model

data class QuizQuestion(
    val questionId: String,
    val prompt: String,
    val feedback: String,
    val options: List<QuizOption>,
)
