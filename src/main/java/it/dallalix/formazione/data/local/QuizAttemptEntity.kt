package it.dallalix.formazione.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Un tentativo di quiz.
 */
@Entity(tableName = "quiz_attempts")
data class QuizAttemptEntity(
    @PrimaryKey val attemptId: String,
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
