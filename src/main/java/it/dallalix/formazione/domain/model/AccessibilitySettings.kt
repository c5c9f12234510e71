/*
 * Holds display and speech preferences, with subtitles on and normal scale and rate by default.
 */
package it.dallalix.formazione.domain.model

data class AccessibilitySettings(
    val subtitlesEnabled: Boolean = true,
    val fontScale: Float = 1.0f,
    val highContrast: Boolean = false,
    val speechRate: Float = 1.0f,
)
