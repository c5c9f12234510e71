/*
 * Serializable question with an id and QuizLanguageFile content mapped by string keys.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
data class QuizQuestionFile(
    val questionId: String,
    val languages: Map<String, QuizLanguageFile>
)
