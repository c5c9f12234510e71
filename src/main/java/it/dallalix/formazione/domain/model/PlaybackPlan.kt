/*
 * Possible playback strategies: demo media, device text-to-speech, or BLOCKED.
 */
package it.dallalix.formazione.domain.model

enum class PlaybackPlan {
    DEMO_MEDIA,
    DEVICE_TTS,
    BLOCKED,
}
