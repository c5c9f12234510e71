/*
 * Serializable holder for one language's question prompt, feedback text and answer options.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
data class QuizLanguageFile(
    val prompt: String,
    val feedback: String,
    val options: List<QuizOptionFile>
)
