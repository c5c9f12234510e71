/*
 * Reads and writes learning_sessions rows through Room: find returns one row matching all five
 * keys or null, observe streams a worker's rows newest first, and upsert saves one row.
 */
package it.dallalix.formazione.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionDao {
    @Query(
        "SELECT * FROM learning_sessions " +
            "WHERE workerId = :workerId AND courseId = :courseId " +
            "AND courseVersion = :version AND language = :language " +
            "AND lessonId = :lessonId",
    )
    suspend fun find(
        workerId: String,
        courseId: String,
        version: Int,
        language: String,
        lessonId: String,
    ): LearningSessionEntity?

    @Query("SELECT * FROM learning_sessions WHERE workerId = :workerId ORDER BY updatedAtEpochMs DESC")
    fun observe(workerId: String): Flow<List<LearningSessionEntity>>

    /**
     * On a key conflict the existing row is replaced instead of the insert failing, so saving the
     * same session again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: LearningSessionEntity)
}
