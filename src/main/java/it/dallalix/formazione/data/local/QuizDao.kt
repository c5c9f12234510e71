package it.dallalix.formazione.data.local

/**
 * All methods suspend, so callers must run inside a coroutine.
 */
interface QuizDao {
    suspend fun insertAttempt(entity: QuizAttemptEntity)

    suspend fun insertAnswers(entities: List<QuizAnswerEntity>)

    /** Tentativi registrati per il lavoratore indicato. */
    suspend fun attempts(workerId: String): List<QuizAttemptEntity>
}
