/*
 * Immutable value describing one slide: its text, audio and subtitle paths, timed cues and an
 * optional checkpoint.
 */
package it.dallalix.formazione.domain.model

/**
 * segmentId falls back to slideId and checkpoint to null when they are not passed;
 * audioRelativePath and voiceLabel may be null.
 */
data class SlideContent(
    val slideId: String,
    val order: Int,
    val visual: String,
    val title: String,
    val bullets: List<String>,
    val sentences: List<String>,
    val audioRelativePath: String?,
    val subtitlesRelativePath: String,
    val audioValidated: Boolean,
    val voiceLabel: String?,
    val timing: String,
    val cues: List<VttCue>,
    val segmentId: String = slideId,
    val checkpoint: Checkpoint? = null,
)
