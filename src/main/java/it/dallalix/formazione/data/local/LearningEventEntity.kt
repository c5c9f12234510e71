/*
 * Holds one row per learning event in a session, keyed by eventId.
 */
package it.dallalix.formazione.data.local

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The sessionId and syncState indexes serve EventDao's forSession and pending queries; syncState
 * is plain text such as PENDING_VALIDATION.
 */
@Entity(tableName = "learning_events", indices = [Index("sessionId"), Index("syncState")])
data class LearningEventEntity(
    @PrimaryKey val eventId: String, val sessionId: String, val workerId: String, val courseId: String,
    val courseVersion: Int, val language: String, val type: String, val slideId: String?, val cueIndex: Int?,
    val reason: String?, val countableMs: Long, val positionMs: Long, val wallClockMs: Long,
    val syncState: String, val syncAttemptCount: Int,
)
