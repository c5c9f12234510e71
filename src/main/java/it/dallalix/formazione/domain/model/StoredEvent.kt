/*
 * Immutable record of one stored event, tying a session, worker and course version to positions,
 * counters and a sync state.
 */
package it.dallalix.formazione.domain.model

/**
 * Only slideId, cueIndex and reason may be null, and no field has a default.
 */
data class StoredEvent(
    val eventId: String,
    val sessionId: String,
    val workerId: String,
    val courseId: String,
    val courseVersion: Int,
    val language: String,
    val type: String,
    val slideId: String?,
    val cueIndex: Int?,
    val reason: String?,
    val countableMs: Long,
    val positionMs: Long,
    val wallClockMs: Long,
    val syncState: String,
)
