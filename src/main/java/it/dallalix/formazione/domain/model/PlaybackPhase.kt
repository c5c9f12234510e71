/*
 * Playback states, with BLOCKED kept apart from an ordinary PAUSED state.
 */
package it.dallalix.formazione.domain.model

enum class PlaybackPhase {
    READY,
    PLAYING,
    PAUSED,
    BLOCKED,
}
