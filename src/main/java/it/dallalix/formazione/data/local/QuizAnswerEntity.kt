/*
 * Stores one chosen option per question in each quiz attempt, keyed by both IDs.
 */
package it.dallalix.formazione.data.local

import androidx.room.Entity

@Entity(tableName = "quiz_answers", primaryKeys = ["attemptId", "questionId"])
data class QuizAnswerEntity(val attemptId: String, val questionId: String, val optionId: String, val correct: Boolean)
