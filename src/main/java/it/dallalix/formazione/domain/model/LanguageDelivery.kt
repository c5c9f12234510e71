/*
 * Per-language delivery flags for text, audio, subtitle and device speech options, plus an
 * optional voice note.
 */
package it.dallalix.formazione.domain.model

data class LanguageDelivery(
    val text: Boolean,
    val audioFile: Boolean,
    val audioValidated: Boolean,
    val subtitles: Boolean,
    val deviceTts: Boolean,
    val voiceNote: String?,
)
