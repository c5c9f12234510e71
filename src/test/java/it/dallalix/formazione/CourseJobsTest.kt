/*
 * Drives the app from home into the course screens of the bundled pack: the language list, lesson
 * player, quiz, exam gate, downloads and production sheet. Each test starts from the shared
 * `reachHome` flow and then moves by tapping visible Italian labels. A test passes when an
 * expected text shows up. The player tests step the main looper clock through `playUntil`, because
 * narration only advances as that clock runs. The quiz test also reads the app's Room database
 * directly, so it can wait for the session state that the player stores in the background.
 */
package it.dallalix.formazione

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.room.Room
import it.dallalix.formazione.data.local.FormazioneDatabase
import it.dallalix.formazione.data.prefs.SessionStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Jobs 7–11, 15 e 18: dalla home alle schermate del corso, sul pacchetto negli asset. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h1600dp-xhdpi")
class CourseJobsTest {
    /**
     * Launches a fresh `MainActivity` for each test; every helper below acts on this rule.
     */
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The player shows this text when it opens on the first of the lesson's two slides. Waiting
     * for it proves the player was reached.
     */
    private val firstSlide = "1/2 · Riconoscere i pericoli"

    /**
     * Matching is by substring. A node whose text only contains `text` is counted too, so a label
     * repeated on several rows adds up, for example 2 for the preview button.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    /** Lascia correre il clock del looper, su cui la voce del tablet finisce le frasi, finché [done]. */
    private fun playUntil(done: () -> Boolean) {
        // There are at most 240 rounds of 500 ms, so about 120 s of looper time in total.
        // `waitForIdle` runs first in each round, so `done` sees the UI after the last clock step.
        repeat(240) {
            compose.waitForIdle()
            if (done()) return
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        }
        // This is reached only when `done` stayed false through every round.
        fail("la lezione non avanza")
    }

    /**
     * Presses back through the activity's dispatcher on the UI thread. This is the same path a
     * system back gesture takes, so every screen's back handling runs.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * Goes from home to the language list and starts the first preview shown, since `tap` clicks
     * the first matching node. It returns only once the first slide is on screen.
     */
    private fun startPreview() {
        compose.tap(t("continue_training"))
        compose.tap(t("start_preview"))
        compose.waitText(firstSlide)
    }

    @Test
    fun languagesStartThePreviewWhereAllowedAndSayTheCertifiedCourseIsBlocked() {
        compose.reachHome()
        compose.tap(t("continue_training"))
        compose.waitText("Rumeno")
        // Two languages offer the preview, and two others show that the certified course is
        // blocked.
        assertEquals(2, count(t("start_preview")))
        assertEquals(2, count(t("certified_blocked")))
        compose.tap(t("start_preview"))
        compose.waitText(firstSlide)
    }

    @Test
    fun lessonListOpensThePlayer() {
        compose.reachHome()
        compose.tap(t("menu_open_modules"))
        compose.tap("Pericoli, uscite e DPI")
        compose.waitText(firstSlide)
    }

    @Test
    fun playerNarratesWithSubtitlesAndAsksTheCheckpoint() {
        compose.reachHome()
        startPreview()
        // Starts narration; the first subtitle line must appear while the voice speaks.
        compose.tap(t("play"))
        compose.waitText("Un pericolo è qualcosa che può causare un danno.")
        // "Successiva" durante la voce mette in pausa; "Ascolta" riprende la slide mostrata.
        compose.tap(t("next"))
        // The pause button disappears once narration stops, which proves the player is now paused.
        compose.waitUntil { count(t("pause")) == 0 }
        compose.tap(t("play"))
        // Runs the looper until the second slide's counter is visible.
        playUntil { count("2/2") > 0 }
        // Going back to the first slide brings up its checkpoint question. Tapping the answer must
        // close the question.
        compose.tap(t("previous"))
        compose.tap("Lo segnalo subito al responsabile.")
        compose.waitUntil { count("Cosa fai se noti") == 0 }
    }

    @Test
    fun quizUnlocksAfterTheLessonAndScoresTheAnswers() {
        compose.reachHome()
        // Before any listening, the quiz is still locked and asks the learner to finish the audio
        // first.
        compose.tap(t("quiz"))
        compose.waitText("Completa l'ascolto")
        back()
        startPreview()
        compose.tap(t("play"))
        // Waits for both the second slide and a stopped voice, so the lesson has played to its
        // end.
        playUntil { count("2/2") > 0 && count(t("pause")) == 0 }
        // Il quiz legge lo stato che il player salva in sottofondo: si attende che arrivi.
        val sessions = Room.databaseBuilder(compose.activity, FormazioneDatabase::class.java, "formazione.db").build().sessions()
        // `reachHome` created this session, so it is non-null here.
        val worker = SessionStore(compose.activity).current()!!.workerId
        // Polls the first emission of the worker's sessions for up to 10 s, until any session
        // reaches `DEMO_FINISHED`.
        compose.waitUntil(10_000) { runBlocking { sessions.observe(worker).first() }.any { it.state == "DEMO_FINISHED" } }
        // The two back presses undo the two screens that `startPreview` opened.
        back()
        back()
        // La home, tornata in primo piano, mostra le cifre aggiornate.
        compose.waitText("${t("completed_demo")} 1")
        compose.tap(t("quiz"))
        // Picks one answer per question in order and confirms. All three are expected to be
        // correct, which gives 3/3.
        listOf("Qualcosa che può causare un danno.", "Verdi.", "Sempre libere.").forEach(compose::tap)
        compose.tap("OK")
        compose.waitText("3/3 ✓")
    }

    @Test
    fun examGateListsTheReasonsAndTheAttendance() {
        compose.reachHome()
        compose.tap(t("final_exam"))
        // The exam gate lists the recorded time as a percentage, which is zero on a new learner,
        // along with the reason the content is not yet published.
        compose.waitText("${t("recorded_time")}: 0%")
        compose.waitText("Il contenuto non è pubblicato")
    }

    @Test
    fun downloadsShowThePackIntegrityAndPendingEvents() {
        compose.reachHome()
        compose.tap(t("profile"))
        compose.tap(t("downloads"))
        // The downloads screen reports the checksum check of the bundled pack and the number of
        // files it verified.
        compose.waitText("sicurezza-base: integrità verificata su 11 file")
        // No validation events are pending right after reaching home.
        compose.waitText("${t("pending_validation")} 0")
    }

    @Test
    fun productionSheetShowsEachLocaleReadiness() {
        compose.reachHome()
        compose.tap(t("profile"))
        compose.tap("Scheda di produzione")
        // Each locale of the production sheet shows its preview and publication readiness. Italian
        // can be previewed but not published, and French cannot be previewed.
        compose.waitText("it-IT · anteprima ✓ · pubblicazione ✗")
        compose.waitText("fr-FR · anteprima ✗")
    }
}
