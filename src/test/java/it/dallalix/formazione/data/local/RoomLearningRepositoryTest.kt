/*
 * Checks `RoomLearningRepository` against an in-memory database. One test follows events through
 * their sync states. The other stores a session and reads it back unchanged. Each test gets a new
 * database from the field initialiser, and `close` disposes of it afterwards.
 */
package it.dallalix.formazione.data.local

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import it.dallalix.formazione.domain.model.SessionRecord
import it.dallalix.formazione.domain.model.StoredEvent
import it.dallalix.formazione.domain.sync.SyncPolicy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomLearningRepositoryTest {
    /**
     * The database lives in memory, so no file is shared between tests. Main-thread queries are
     * allowed because the tests call the repository from `runBlocking` on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), FormazioneDatabase::class.java,
    ).allowMainThreadQueries().build()
    private val repository = RoomLearningRepository(db.sessions(), db.events(), db.quizzes())

    @After
    fun close() = db.close()

    @Test
    fun savedEventsStayPendingUntilAccepted() = runBlocking {
        // Appends three pending events with ids `e1` to `e3`.
        repository.appendEvents((1..3).map {
            StoredEvent("e$it", "s", "w", "c", 1, "it-IT", "PLAY", null, null, null, 0, 0, it.toLong(), SyncPolicy.PENDING)
        })
        repository.markSyncAttempted(listOf("e1", "e2"))
        // Marking a sync attempt does not take events out of the pending list, so all three
        // remain.
        assertEquals(3, repository.pendingEvents().size)
        repository.markAccepted(listOf("e1"))
        // Only accepted events leave the pending list, and the remaining ones come back in order
        // `e2`, `e3`.
        assertEquals(listOf("e2", "e3"), repository.pendingEvents().map { it.eventId })
    }

    @Test
    fun sessionProgressReadsBackAsSaved() = runBlocking {
        val record = SessionRecord(
            "s", "w", "c", 1, "it-IT", "l", "i", 1, 2, "PAUSED", 1, 1500,
            setOf("s1#0", "s1#1"), false, "DRAFT", SyncPolicy.PENDING,
        )
        repository.saveSession(record)
        // The lookup key is worker, course, version number, locale and the `l` field. The whole
        // record, including its set of entries, must compare equal after the round trip.
        assertEquals(record, repository.getSession("w", "c", 1, "it-IT", "l"))
    }
}
