/*
 * Per-locale status strings and a publish flag, which PackageReadiness checks before preview or
 * publish.
 */
package it.dallalix.formazione.domain.pipeline

data class LocaleProduction(
    val translationStatus: String,
    val ttsStatus: String,
    val subtitleStatus: String,
    val humanReviewStatus: String,
    val published: Boolean,
    val voiceLabel: String?,
)
