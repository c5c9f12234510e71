/*
 * Holds one row per learning session, keyed by sessionId, with course, device, progress and sync
 * columns.
 */
package it.dallalix.formazione.data.local

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * state, syncState and editorialStatus are plain text, and completedCueKeys holds every completed
 * cue key in one string.
 */
@Entity(tableName = "learning_sessions", indices = [Index("workerId"), Index("syncState"), Index("updatedAtEpochMs")])
data class LearningSessionEntity(
    @PrimaryKey val sessionId: String, val workerId: String, val courseId: String, val courseVersion: Int,
    val language: String, val lessonId: String, val deviceInstallId: String, val startedAtEpochMs: Long,
    val updatedAtEpochMs: Long, val state: String, val slideIndex: Int, val countableMs: Long,
    val completedCueKeys: String, val speedAdjusted: Boolean, val editorialStatus: String, val syncState: String,
)
