/*
 * Choices for the narration source: a media file or the device's text-to-speech.
 */
package it.dallalix.formazione.domain.model

enum class NarrationMode {
    MEDIA_FILE,
    DEVICE_TTS,
}
