package it.dallalix.formazione.domain.model

/**
 * The locally restored resume state: counted milliseconds, the visited-cue keys, the
 * last slide index, and the speed-adjusted flag.
 */
data class SavedLessonProgress(
    val sessionId: String,
    val countableMs: Long,
    val completedCueKeys: Set<String>,
    val slideIndex: Int,
    val speedAdjusted: Boolean,
)
