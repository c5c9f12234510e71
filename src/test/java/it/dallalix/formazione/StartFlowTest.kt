/*
 * Covers the first launch path: the login check, the census form and the splash choosing between
 * census and home on later launches. `login` and `census` fill the forms as a user would.
 * `relaunch` closes the running activity and starts a new one, so the splash reads the stored
 * session again. The last test reads `SessionStore` to confirm what the census saved.
 */
package it.dallalix.formazione

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import it.dallalix.formazione.data.prefs.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 1-3: splash branches, trainer login and learner census through the real navigation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-xhdpi")
class StartFlowTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The code is always DEMO; only the password changes. The default gives a successful login.
     */
    private fun login(password: String = "demo") {
        compose.waitText(t("login_title"))
        compose.onNodeWithText(t("login_code")).performTextInput("DEMO")
        compose.onNodeWithText(t("login_password")).performTextInput(password)
        compose.tap(t("login_action"))
    }

    /**
     * Uses replacement rather than appended input, so a second call on the same form overwrites
     * the earlier values instead of adding to them.
     */
    private fun census(first: String) {
        compose.waitText(t("census_title"))
        listOf("census_first_name" to first, "census_last_name" to "Rossi", "census_company" to "Acme")
            .forEach { (key, value) -> compose.onNodeWithText(t(key)).performTextReplacement(value) }
        compose.tap(t("census_handover"))
    }

    /** Closes the activity and starts it again, as a later launch does: the splash decides anew. */
    private var current: ActivityScenario<MainActivity>? = null
    private fun relaunch() {
        (current ?: compose.activityRule.scenario).close()
        current = ActivityScenario.launch(MainActivity::class.java)
    }

    @Test
    fun splashOpensCensusWithoutLearnerElseHome() {
        login()
        compose.waitText(t("census_title"))
        // Relaunching after login but before the census must return to the census, because no
        // learner is stored yet.
        relaunch()
        census("Mario")
        compose.tap("Italiano")
        compose.waitText(t("welcome"))
        // Once the census and language choice are done, a new launch goes straight to home with
        // the stored name.
        relaunch()
        compose.waitText("${t("welcome")}, Mario Rossi")
    }

    @Test
    fun loginRefusesWrongPairThenOpensCensus() {
        login("wrong")
        compose.waitText(t("login_error"))
        // After the refusal, the password field is overwritten with the right value on the same
        // screen, and the second attempt must open the census.
        compose.onNodeWithText(t("login_password")).performTextReplacement("demo")
        compose.tap(t("login_action"))
        compose.waitText(t("census_title"))
    }

    @Test
    fun censusRejectsShortNamesThenStoresLearner() {
        login()
        census("M")
        // A one-letter first name is refused with a minimum-length message, and the census stays
        // open.
        compose.waitText("almeno due caratteri")
        census("Mario")
        compose.waitText(t("language_gate_title"))
        val session = SessionStore(ApplicationProvider.getApplicationContext()).current()!!
        assertEquals("Mario Rossi", session.displayName)
        // The stored session carries the joined first and last name and a worker id with the
        // `learner-` prefix.
        assertTrue(session.workerId.startsWith("learner-"))
    }
}
