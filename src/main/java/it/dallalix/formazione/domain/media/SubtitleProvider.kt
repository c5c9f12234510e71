/*
 * Supplies subtitle cues and finds the cue for a playback position.
 */
package it.dallalix.formazione.domain.media

import it.dallalix.formazione.domain.model.VttCue

interface SubtitleProvider {
    fun cues(): List<VttCue>

    fun cueAt(positionMs: Long): VttCue?
}
