/*
 * Serves a fixed cue list and finds the cue for a position by a linear scan.
 */
package it.dallalix.formazione.domain.media

import it.dallalix.formazione.domain.model.VttCue

class VttSubtitleProvider(private val cues: List<VttCue>) : SubtitleProvider {
    override fun cues(): List<VttCue> = cues

    /**
     * Start is inclusive and end exclusive, and gaps give null, but any position past the last
     * cue's end still returns that last cue.
     */
    override fun cueAt(positionMs: Long): VttCue? =
        cues.firstOrNull { positionMs in it.startMs until it.endMs }
            ?: cues.lastOrNull()?.takeIf { positionMs >= it.endMs }
}
