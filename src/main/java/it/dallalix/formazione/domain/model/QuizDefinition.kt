/*
 * Immutable quiz definition for a course, with an optional lesson id, an editorial status, pass
 * and attendance ratios, minimum counts and its questions.
 */
package it.dallalix.formazione.domain.model

data class QuizDefinition(
    val quizId: String,
    val courseId: String,
    val lessonId: String?,
    val kind: String,
    val editorialStatus: EditorialStatus,
    val passRatio: Double,
    val minimumQuestions: Int,
    val minimumOptions: Int,
    val minimumAttendanceRatio: Double,
    val questions: List<QuizQuestion>,
)
