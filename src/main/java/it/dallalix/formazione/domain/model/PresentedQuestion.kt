/*
 * A question as shown, with its prompt and the answer options offered.
 */
package it.dallalix.formazione.domain.model

data class PresentedQuestion(
    val questionId: String,
    val prompt: String,
    val options: List<PresentedOption>,
)
