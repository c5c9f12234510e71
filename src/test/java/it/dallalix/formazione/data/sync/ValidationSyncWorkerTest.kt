/*
 * Runs the validation sync with no server to reach. First it stores a pending event in the app's
 * database file. Next it starts sync through the downloads `ViewModel` of a real activity. Then it
 * waits on `WorkManager` for the unique work `validation-sync` to finish. The work must succeed
 * while the event stays pending, so a failed upload never drops events.
 */
package it.dallalix.formazione.data.sync

import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import it.dallalix.formazione.FormazioneApp
import it.dallalix.formazione.MainActivity
import it.dallalix.formazione.data.local.FormazioneDatabase
import it.dallalix.formazione.data.local.RoomLearningRepository
import it.dallalix.formazione.data.update.ContentUpdaterTest.Companion.await
import it.dallalix.formazione.domain.model.StoredEvent
import it.dallalix.formazione.domain.sync.SyncPolicy
import it.dallalix.formazione.ui.DownloadsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidationSyncWorkerTest {
    @Test
    fun syncWithoutServerLeavesEventsPending() {
        val app: FormazioneApp = ApplicationProvider.getApplicationContext()
        // Uses the same file name as the app, so the worker sees the event stored here.
        val db = Room.databaseBuilder(app, FormazioneDatabase::class.java, "formazione.db").build()
        val repository = RoomLearningRepository(db.sessions(), db.events(), db.quizzes())
        runBlocking {
            repository.appendEvents(listOf(
                StoredEvent("e1", "s", "w", "c", 1, "it-IT", "PLAY", null, null, null, 0, 0, 1, SyncPolicy.PENDING),
            ))
        }
        // A fully set-up activity provides the `DownloadsViewModel` that starts the sync.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ViewModelProvider(activity)[DownloadsViewModel::class.java].sync()
        val work = WorkManager.getInstance(app)
        // The `await` helper from `ContentUpdaterTest` runs the main looper until the single work
        // entry reaches a finished state, then returns that state.
        assertEquals(WorkInfo.State.SUCCEEDED, await {
            work.getWorkInfosForUniqueWork("validation-sync").get().single().state.takeIf { it.isFinished }
        })
        // The event is still pending after the run.
        assertEquals(listOf("e1"), runBlocking { repository.pendingEvents().map { it.eventId } })
        db.close()
    }
}
