/*
 * Stores learning events in Room and drives their upload: insert, read pending rows oldest first,
 * count each try, then mark rows the server accepted by event ID.
 */
package it.dallalix.formazione.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EventDao {
    /**
     * An eventId that already exists is skipped, so the stored row keeps its sync state and
     * counter.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(entities: List<LearningEventEntity>)

    /**
     * Oldest first.
     */
    @Query("SELECT * FROM learning_events WHERE syncState = 'PENDING_VALIDATION' ORDER BY wallClockMs")
    suspend fun pending(): List<LearningEventEntity>

    /**
     * Only raises the counter; syncState stays PENDING_VALIDATION until markAccepted runs.
     */
    @Query("UPDATE learning_events SET syncAttemptCount=syncAttemptCount+1 WHERE eventId IN (:ids)")
    suspend fun markAttempted(ids: List<String>)

    @Query("UPDATE learning_events SET syncState='RECORDED_BY_SERVER' WHERE eventId IN (:ids)")
    suspend fun markAccepted(ids: List<String>)

    @Query("SELECT * FROM learning_events WHERE sessionId = :sessionId ORDER BY wallClockMs")
    suspend fun forSession(sessionId: String): List<LearningEventEntity>
}
