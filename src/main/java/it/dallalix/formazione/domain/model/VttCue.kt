/*
 * Immutable value for one timed cue: its text plus start and end positions.
 */
package it.dallalix.formazione.domain.model

data class VttCue(
    val startMs: Long,
    val endMs: Long,
    val text: String,
)
