/*
 * Result of a voice lookup; VerifiedWindowsSapiSpeech leaves voiceName null when available is
 * false.
 */
package it.dallalix.formazione.domain.pipeline

data class VoiceSupport(
    val locale: String,
    val available: Boolean,
    val voiceName: String?,
    val note: String,
)
