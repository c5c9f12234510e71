/*
 * Serializable checkpoint question holding an identifier, a prompt and its answer options.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
data class CheckpointFile(
    val questionId: String,
    val prompt: String,
    val options: List<QuizOptionFile>
)
