package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

/** Tipi di file realmente consegnati (Delivery). */
@Serializable
data class DeliveryFile(
    val text: Boolean,
    val audioFile: Boolean,
    val audioValidated: Boolean,
    val subtitles: Boolean,
    val deviceTts: Boolean,
    val voiceNote: String? = null,
)
