/*
 * Holds one locale's production state: four free-form status strings, a published flag and an
 * optional voice label.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

/**
 * Because voiceLabel defaults to null, input that omits it still decodes.
 */
@Serializable
data class LocaleProductionFile(
    val translationStatus: String,
    val ttsStatus: String,
    val subtitleStatus: String,
    val humanReviewStatus: String,
    val published: Boolean,
    val voiceLabel: String? = null,
)
