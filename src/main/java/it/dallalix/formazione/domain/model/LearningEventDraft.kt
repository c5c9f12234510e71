/*
 * Learning event not yet stored: its type, optional slide, cue and reason, plus countable time and
 * position.
 */
package it.dallalix.formazione.domain.model

data class LearningEventDraft(
    val type: String,
    val slideId: String?,
    val cueIndex: Int?,
    val reason: String?,
    val countableMs: Long,
    val positionMs: Long,
)
