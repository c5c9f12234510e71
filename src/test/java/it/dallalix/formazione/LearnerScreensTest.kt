/*
 * Checks the learner-facing screens reached from home: the language gate, greeting and counters,
 * course list, results, profile with logout, and settings. Every test starts through the full
 * login and census flow in `reachHome`. Two tests reach past the UI. The results test writes a
 * quiz attempt straight into the app's database before opening its screen. The settings test reads
 * the shell `ViewModel` and the `SettingsStore`, to confirm that changes made on screen have taken
 * effect.
 */
package it.dallalix.formazione

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import it.dallalix.formazione.data.local.FormazioneDatabase
import it.dallalix.formazione.data.local.RoomLearningRepository
import it.dallalix.formazione.data.prefs.SessionStore
import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.domain.model.QuizAttemptRecord
import it.dallalix.formazione.ui.ShellViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 4-6, 12-14 and 19: the learner's screens from home, reached through the real start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-xhdpi")
class LearnerScreensTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Read each time it is used, so it always returns the running application cast to
     * `FormazioneApp`.
     */
    private val app get() = ApplicationProvider.getApplicationContext<FormazioneApp>()

    @Test
    fun gateChoiceSetsHomeAndBottomBarLanguage() {
        compose.reachHome()
        // Choosing English on the gate must switch the greeting, the bottom bar tabs, the profile
        // and the menu content to English labels.
        compose.tap(t("choose_language"))
        compose.tap("Inglese")
        compose.waitText("Hello, Mario Rossi")
        compose.tap("Courses")
        compose.waitText("My courses")
        compose.tap("Profile")
        compose.waitText("Sign out")
        compose.tap("Menu")
        compose.waitText("Basic safety in the classroom and at work")
        // Torna all'italiano: la lingua salvata resta per i test successivi.
        compose.tap("Choose the language")
        compose.tap("Italiano")
        compose.waitText(t("welcome"))
    }

    @Test
    fun homeShowsGreetingCountsAndCourse() {
        compose.reachHome()
        // The greeting uses the name that `reachHome` entered in the census.
        compose.waitText("${t("welcome")}, Mario Rossi")
        // A new learner has one assigned course and none in progress.
        compose.waitText("${t("assigned")} 1 · ${t("in_progress")} 0")
        compose.waitText("Sicurezza di base in aula e al lavoro")
        compose.waitText("${t("recorded_time")}: 0 min")
    }

    @Test
    fun coursesListShowsTitleDurationAndDisclaimer() {
        compose.reachHome()
        compose.tap(t("courses"))
        compose.waitText(t("my_courses"))
        compose.waitText("Pericoli comuni, uscite di emergenza")
        // The leading space makes the match hit the duration suffix rather than some other word
        // that contains the same letters.
        compose.waitText(" min")
        compose.waitText("Corso dimostrativo in bozza")
    }

    @Test
    fun resultsListSavedAttempts() {
        compose.reachHome()
        val worker = SessionStore(app).current()!!.workerId
        // Opens Room on the app's own database file, so the attempt saved here is the one the
        // results screen lists.
        val db = Room.databaseBuilder(app, FormazioneDatabase::class.java, "formazione.db").build()
        runBlocking {
            // Saves the attempt with an empty list as the second argument, before the results
            // screen is opened. The expected row below shows this record's course, locale and its
            // 3-of-4 score with a tick.
            RoomLearningRepository(db.sessions(), db.events(), db.quizzes()).saveQuizAttempt(
                QuizAttemptRecord("a1", worker, "sicurezza-base", "q1", "it-IT", 1, 3, 4, 0.75, true, true, 1L),
                emptyList(),
            )
        }
        compose.tap(t("profile"))
        compose.tap(t("results"))
        compose.waitText("sicurezza-base · it-IT · 3/4 ✓")
    }

    @Test
    fun profileShowsLearnerAndLogsOut() {
        compose.reachHome()
        compose.tap(t("profile"))
        compose.waitText("Lavoratore · Acme")
        compose.waitText("it-IT")
        compose.tap(t("logout"))
        compose.waitText(t("login_title"))
        // Logging out must leave no stored session, not only show the login screen.
        assertNull(SessionStore(app).current())
    }

    @Test
    fun settingsApplyAtOnceAndSaveUpdateAddress() {
        compose.reachHome()
        compose.tap(t("profile"))
        compose.tap(t("settings"))
        compose.tap("Alto contrasto")
        // Il tema della radice legge le impostazioni della shell; waitForIdle fa girare il looper principale.
        val shell = ViewModelProvider(compose.activity)[ShellViewModel::class.java]
        compose.waitUntil(5_000) { compose.waitForIdle(); shell.settings.value.highContrast }
        compose.onNodeWithText("Alto contrasto").assertIsOn()
        // Replaces the update server address and confirms it. The test then polls the stored value
        // for up to 5 s until the new address has been saved.
        compose.onNodeWithText("Server aggiornamenti").performTextReplacement("https://aula.test")
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { SettingsStore(app).updateBaseUrl() } == "https://aula.test" }
    }
}
