package it.dallalix.formazione.data.local

import it.dallalix.formazione.domain.model.QuizAnswerRecord
import it.dallalix.formazione.domain.model.QuizAttemptRecord
import it.dallalix.formazione.domain.model.SessionRecord
import it.dallalix.formazione.domain.model.StoredEvent

/**
 * Cue keys are stored as one newline-separated string. Blank lines are dropped, so an empty column
 * reads back as an empty set. A key containing a newline would read back as several keys.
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
 * An empty set is written as an empty string. Key order follows the set's iteration order.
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
 * The last constructor argument is always 0 here, and toRecord above does not carry it back to the
 * record.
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
    0,
)

/**
 * Ratio and passed are copied as stored and are not recomputed from correct and total.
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

private fun QuizAnswerRecord.toEntity(): QuizAnswerEntity = QuizAnswerEntity(
    attemptId = attemptId,
    questionId = questionId,
    optionId = optionId,
    correct = correct,
)
