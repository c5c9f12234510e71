/*
 * Defines storage for lesson sessions, a log of events waiting for server sync, and quiz attempts.
 * Events are appended in batches, read back as pending or per session, and then marked by id as
 * sync attempted or accepted.
 */
package it.dallalix.formazione.domain.repository

import it.dallalix.formazione.domain.model.QuizAnswerRecord
import it.dallalix.formazione.domain.model.QuizAttemptRecord
import it.dallalix.formazione.domain.model.SessionRecord
import it.dallalix.formazione.domain.model.StoredEvent
import kotlinx.coroutines.flow.Flow

interface LearningRepository {
    fun observeSessions(workerId: String): Flow<List<SessionRecord>>
    /**
     * Returns null when no session matches all five keys.
     */
    suspend fun getSession(workerId: String, courseId: String, version: Int, language: String, lessonId: String): SessionRecord?
    suspend fun saveSession(record: SessionRecord)
    suspend fun appendEvents(events: List<StoredEvent>)
    suspend fun pendingEvents(): List<StoredEvent>
    suspend fun eventsFor(sessionId: String): List<StoredEvent>
    suspend fun markSyncAttempted(eventIds: List<String>)
    suspend fun markAccepted(eventIds: List<String>)
    /**
     * Takes an attempt together with its answers in one call.
     */
    suspend fun saveQuizAttempt(attempt: QuizAttemptRecord, answers: List<QuizAnswerRecord>)
    suspend fun quizAttempts(workerId: String): List<QuizAttemptRecord>
}
