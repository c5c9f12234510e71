/*
 * Holds the whole lesson screen state, joining playback phase, slide content, subtitle cue
 * position, timing and completion flags in one value.
 */
package it.dallalix.formazione.domain.session

import it.dallalix.formazione.domain.model.NarrationMode
import it.dallalix.formazione.domain.model.PlaybackPhase

/**
 * As a data class, two states are equal only when every property matches. The nullable seekToMs,
 * blockReason and voiceLabel are null when there is no value.
 */
data class LessonUiState(
    val sessionId: String,
    val language: String,
    val phase: PlaybackPhase,
    val mode: NarrationMode,
    val slideIndex: Int,
    val slideCount: Int,
    val slideId: String,
    val slideTitle: String,
    val bullets: List<String>,
    val visual: String,
    val subtitle: String,
    val cueIndex: Int,
    val cueCount: Int,
    val countableMs: Long,
    val mediaDurationMs: Long,
    val progress: Float,
    val slideCompleted: Boolean,
    val lessonCompleted: Boolean,
    val completedSlideCount: Int,
    val seekToMs: Long?,
    val blockReason: String?,
    val speedAdjusted: Boolean,
    val voiceLabel: String?,
    val slidePositionMs: Long,
    val slideDurationMs: Long
)
