package it.dallalix.formazione

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import it.dallalix.formazione.ui.text.UiText

/** Etichetta italiana di [key]. */
fun t(key: String) = UiText.t("it-IT", key)

/** Attende (fino a 10 s) un nodo che contenga [text]. */
fun ComposeTestRule.waitText(text: String) = waitUntil(10_000) {
    onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
}

/** Attende [text] e tocca il primo nodo che lo contiene. */
fun ComposeTestRule.tap(text: String) {
    waitText(text)
    onAllNodesWithText(text, substring = true).onFirst().performClick()
}

/** Dall'avvio alla home: accesso DEMO/demo, censimento, lingua italiana. */
fun AndroidComposeTestRule<*, MainActivity>.reachHome() {
    waitText(t("login_title"))
    onNodeWithText(t("login_code")).performTextInput("DEMO")
    onNodeWithText(t("login_password")).performTextInput("demo")
    tap(t("login_action"))
    waitText(t("census_title"))
    listOf("census_first_name" to "Mario", "census_last_name" to "Rossi", "census_company" to "Acme", "census_classroom" to "A1")
        .forEach { (key, value) -> onNodeWithText(t(key)).performTextInput(value) }
    tap(t("census_handover"))
    tap("Italiano")
    waitText(t("welcome"))
}
