/*
 * Contract for controlling narration audio playback and freeing its resources.
 */
package it.dallalix.formazione.domain.media

interface AudioNarrationProvider {
    fun play()

    fun pause()

    fun release()
}
