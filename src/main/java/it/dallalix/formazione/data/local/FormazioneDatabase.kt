/*
 * Room database over the session, event, quiz attempt and quiz answer tables at schema version 1,
 * with one DAO each for sessions, events and quizzes.
 */
package it.dallalix.formazione.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [LearningSessionEntity::class, LearningEventEntity::class, QuizAttemptEntity::class, QuizAnswerEntity::class],
    version = 1, exportSchema = true,
)
abstract class FormazioneDatabase : RoomDatabase() {
    abstract fun sessions(): SessionDao
    abstract fun events(): EventDao
    abstract fun quizzes(): QuizDao
}
