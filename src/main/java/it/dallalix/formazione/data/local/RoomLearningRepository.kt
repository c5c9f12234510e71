/*
 * Stores and reads learning sessions, playback events and quiz attempts by delegating to three
 * DAOs and converting between their entity rows and the domain records. Every read maps rows to
 * records, and every write maps records to entities, through the private extension functions at
 * the bottom, so callers of the repository only handle domain records. Events go through a sync
 * lifecycle: they are appended, later listed as pending, then marked as attempted or accepted by
 * event id.
 */
package it.dallalix.formazione.data.local

import it.dallalix.formazione.domain.model.QuizAnswerRecord
import it.dallalix.formazione.domain.model.QuizAttemptRecord
import it.dallalix.formazione.domain.model.SessionRecord
import it.dallalix.formazione.domain.model.StoredEvent
import it.dallalix.formazione.domain.repository.LearningRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class RoomLearningRepository @Inject constructor(
    private val sessions: SessionDao,
    private val events: EventDao,
    private val quizzes: QuizDao,
) : LearningRepository {
    /**
     * Each emission of the DAO flow is a whole list, mapped row by row into a new list of records.
     */
    override fun observeSessions(workerId: String): Flow<List<SessionRecord>> =
        sessions.observe(workerId).map { rows -> rows.map { it.toRecord() } }

    /**
     * Returns null when no row matches all five keys.
     */
    override suspend fun getSession(
        workerId: String,
        courseId: String,
        version: Int,
        language: String,
        lessonId: String,
    ): SessionRecord? = sessions.find(workerId, courseId, version, language, lessonId)?.toRecord()

    override suspend fun saveSession(record: SessionRecord) {
        sessions.upsert(record.toEntity())
    }

    /**
     * An empty list makes no DAO call at all; the two mark methods below use the same guard.
     */
    override suspend fun appendEvents(eventsToSave: List<StoredEvent>) {
        if (eventsToSave.isNotEmpty()) events.insertAll(eventsToSave.map { it.toEntity() })
    }

    override suspend fun eventsFor(sessionId: String): List<StoredEvent> =
        events.forSession(sessionId).map { it.toRecord() }

    /**
     * The attempt row is inserted before its answers, which carry its attemptId; an empty answers
     * list is still passed to insertAnswers.
     */
    override suspend fun saveQuizAttempt(attempt: QuizAttemptRecord, answers: List<QuizAnswerRecord>) {
        quizzes.insertAttempt(attempt.toEntity())
        quizzes.insertAnswers(answers.map { it.toEntity() })
    }

    override suspend fun quizAttempts(workerId: String): List<QuizAttemptRecord> =
        quizzes.attempts(workerId).map { it.toRecord() }

    /**
     * Which events count as pending is decided entirely by the DAO query.
     */
    override suspend fun pendingEvents(): List<StoredEvent> = events.pending().map { it.toRecord() }

    override suspend fun markSyncAttempted(eventIds: List<String>) {
        if (eventIds.isNotEmpty()) events.markAttempted(eventIds)
    }

    override suspend fun markAccepted(eventIds: List<String>) {
        if (eventIds.isNotEmpty()) events.markAccepted(eventIds)
    }
}

/**
 * Cue keys are stored as one newline-joined string and split back by lines, dropping blank
 * entries; for example {"a","b"} becomes "a\nb" and back again, and an empty set becomes "", which
 * reads back as an empty set. The round trip holds only for keys that are non-blank and contain no
 * line break.
 */
private fun LearningSessionEntity.toRecord(): SessionRecord = SessionRecord(
    sessionId = sessionId,
    workerId = workerId,
    courseId = courseId,
    courseVersion = courseVersion,
    language = language,
    lessonId = lessonId,
    deviceInstallId = deviceInstallId,
    startedAtEpochMs = startedAtEpochMs,
    updatedAtEpochMs = updatedAtEpochMs,
    state = state,
    slideIndex = slideIndex,
    countableMs = countableMs,
    completedCueKeys = completedCueKeys.lines().filter { it.isNotBlank() }.toSet(),
    speedAdjusted = speedAdjusted,
    editorialStatus = editorialStatus,
    syncState = syncState,
)

/**
 * This is a field-for-field mirror of the conversion above, joining completedCueKeys with "\n".
 */
private fun SessionRecord.toEntity(): LearningSessionEntity = LearningSessionEntity(
    sessionId = sessionId,
    workerId = workerId,
    courseId = courseId,
    courseVersion = courseVersion,
    language = language,
    lessonId = lessonId,
    deviceInstallId = deviceInstallId,
    startedAtEpochMs = startedAtEpochMs,
    updatedAtEpochMs = updatedAtEpochMs,
    state = state,
    slideIndex = slideIndex,
    countableMs = countableMs,
    completedCueKeys = completedCueKeys.joinToString("\n"),
    speedAdjusted = speedAdjusted,
    editorialStatus = editorialStatus,
    syncState = syncState,
)

private fun LearningEventEntity.toRecord(): StoredEvent = StoredEvent(
    eventId = eventId,
    sessionId = sessionId,
    workerId = workerId,
    courseId = courseId,
    courseVersion = courseVersion,
    language = language,
    type = type,
    slideId = slideId,
    cueIndex = cueIndex,
    reason = reason,
    countableMs = countableMs,
    positionMs = positionMs,
    wallClockMs = wallClockMs,
    syncState = syncState,
)

/**
 * syncAttemptCount is always 0 here, and toRecord above does not carry it back to the record.
 */
private fun StoredEvent.toEntity(): LearningEventEntity = LearningEventEntity(
    eventId = eventId,
    sessionId = sessionId,
    workerId = workerId,
    courseId = courseId,
    courseVersion = courseVersion,
    language = language,
    type = type,
    slideId = slideId,
    cueIndex = cueIndex,
    reason = reason,
    countableMs = countableMs,
    positionMs = positionMs,
    wallClockMs = wallClockMs,
    syncState = syncState,
    syncAttemptCount = 0,
)

/**
 * Quiz attempt conversions copy all twelve fields unchanged in both directions.
 */
private fun QuizAttemptEntity.toRecord(): QuizAttemptRecord = QuizAttemptRecord(
    attemptId = attemptId,
    workerId = workerId,
    courseId = courseId,
    quizId = quizId,
    language = language,
    seed = seed,
    correct = correct,
    total = total,
    ratio = ratio,
    passed = passed,
    didacticOnly = didacticOnly,
    createdAtEpochMs = createdAtEpochMs,
)

private fun QuizAttemptRecord.toEntity(): QuizAttemptEntity = QuizAttemptEntity(
    attemptId = attemptId,
    workerId = workerId,
    courseId = courseId,
    quizId = quizId,
    language = language,
    seed = seed,
    correct = correct,
    total = total,
    ratio = ratio,
    passed = passed,
    didacticOnly = didacticOnly,
    createdAtEpochMs = createdAtEpochMs,
)

/**
 * Answers have only a write conversion, since no method here reads answers back.
 */
private fun QuizAnswerRecord.toEntity(): QuizAnswerEntity = QuizAnswerEntity(
    attemptId = attemptId,
    questionId = questionId,
    optionId = optionId,
    correct = correct,
)
