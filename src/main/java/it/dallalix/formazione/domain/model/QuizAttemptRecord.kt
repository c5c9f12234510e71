/*
 * Immutable record of one worker's quiz attempt: ids, language, seed, score counts, ratio, pass
 * and didactic flags, and creation time.
 */
package it.dallalix.formazione.domain.model

data class QuizAttemptRecord(
    val attemptId: String,
    val workerId: String,
    val courseId: String,
    val quizId: String,
    val language: String,
    val seed: Long,
    val correct: Int,
    val total: Int,
    val ratio: Double,
    val passed: Boolean,
    val didacticOnly: Boolean,
    val createdAtEpochMs: Long,
)
