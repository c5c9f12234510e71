/*
 * Holds one serializable event record tying a session, worker and course version to optional
 * slide, cue or reason details and millisecond timings.
 */
package it.dallalix.formazione.data.remote

import kotlinx.serialization.Serializable

/**
 * The optional slide, cue and reason fields default to null, so input that lacks them still
 * decodes.
 */
@Serializable
data class SyncEventPayload(
    val eventId: String,
    val sessionId: String,
    val workerId: String,
    val courseId: String,
    val courseVersion: Int,
    val language: String,
    val type: String,
    val slideId: String? = null,
    val cueIndex: Int? = null,
    val reason: String? = null,
    val countableMs: Long,
    val positionMs: Long,
    val wallClockMs: Long,
)
