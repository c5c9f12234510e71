package it.dallalix.formazione.domain.model

/**
 * A lesson session: its course and worker identity together with the counted progress
 * (counted milliseconds, cues, state) and its sync state.
 */
data class SessionRecord(
    val sessionId: String,
    val workerId: String,
    val courseId: String,
    val courseVersion: Int,
    val language: String,
    val lessonId: String,
    val deviceInstallId: String,
    val startedAtEpochMs: Long,
    val updatedAtEpochMs: Long,
    val state: String,
    val slideIndex: Int,
    val countableMs: Long,
    val completedCueKeys: Set<String>,
    val speedAdjusted: Boolean,
    val editorialStatus: String,
    val syncState: String,
)
