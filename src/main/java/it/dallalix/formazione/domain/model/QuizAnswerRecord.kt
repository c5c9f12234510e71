/*
 * The option chosen for a question within an attempt, and whether it was correct.
 */
package it.dallalix.formazione.domain.model

data class QuizAnswerRecord(
    val attemptId: String,
    val questionId: String,
    val optionId: String,
    val correct: Boolean,
)
