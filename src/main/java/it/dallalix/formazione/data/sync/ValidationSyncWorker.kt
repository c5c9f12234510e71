package it.dallalix.formazione.data.sync

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import it.dallalix.formazione.BuildConfig
import it.dallalix.formazione.data.prefs.SessionStore
import it.dallalix.formazione.data.remote.ApiClientFactory
import it.dallalix.formazione.data.remote.SyncBatch
import it.dallalix.formazione.data.remote.SyncEventPayload
import it.dallalix.formazione.domain.repository.LearningRepository

/**
 * Invia gli eventi in attesa al server di validazione. Senza server configurato non invia nulla e
 * gli eventi restano PENDING_VALIDATION.
 */
@HiltWorker
class ValidationSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val repository: LearningRepository,
    private val sessionStore: SessionStore,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Indirizzo vuoto (SyncPolicy.canSend falso): nessun client, nessun invio.
        val api = ApiClientFactory.create(BuildConfig.API_BASE_URL) ?: return Result.success()
        val events = repository.pendingEvents()
        if (events.isEmpty()) return Result.success()
        repository.markSyncAttempted(events.map { it.eventId })
        // Un errore di rete fa fallire il lavoro: gli eventi restano in attesa per il prossimo invio.
        val ack = api.push(
            SyncBatch(
                sessionStore.installId(),
                events.map {
                    SyncEventPayload(
                        it.eventId, it.sessionId, it.workerId, it.courseId, it.courseVersion, it.language,
                        it.type, it.slideId, it.cueIndex, it.reason, it.countableMs, it.positionMs, it.wallClockMs,
                    )
                },
            ),
        )
        repository.markAccepted(ack.acceptedIds)
        return Result.success()
    }
}
