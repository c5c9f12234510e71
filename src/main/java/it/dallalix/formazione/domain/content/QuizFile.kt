/*
 * Describes one quiz as serializable data: its course, optional lesson, pass and attendance
 * ratios, minimum counts and questions.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing lessonId, minimumAttendanceRatio or questions becomes null, 0.9 or an
 * empty list; every other field is required.
 */
@Serializable
data class QuizFile(
    val quizId: String,
    val courseId: String,
    val lessonId: String? = null,
    val kind: String,
    val editorialStatus: String,
    val passRatio: Double,
    val minimumQuestions: Int,
    val minimumOptions: Int,
    val minimumAttendanceRatio: Double = 0.9,
    val questions: List<QuizQuestionFile> = emptyList()
)
