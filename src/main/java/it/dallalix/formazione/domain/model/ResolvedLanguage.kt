package it.dallalix.formazione.domain.model

/**
 * A resolved language for display and behaviour. [previewAllowed] gates the preview action;
 * [certifiable] tells whether the language can be certified.
 */
data class ResolvedLanguage(
    val code: String,
    val availability: LanguageAvailability,
    val previewAllowed: Boolean,
    val certifiable: Boolean,
    val plan: PlaybackPlan,
    val voiceNote: String?,
)
