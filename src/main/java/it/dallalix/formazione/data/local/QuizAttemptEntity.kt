package it.dallalix.formazione.data.local

/**
 * Un tentativo di quiz.
 */
data class QuizAttemptEntity(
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
    val createdAtEpochMs: Long
)
