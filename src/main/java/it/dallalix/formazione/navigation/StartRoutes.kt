/*
 * Contains the startup, login, census and language gate screens, along with the restart, FormPage
 * and Field helpers. The splash picks the first screen, and the normal path is login, then census,
 * then language select, then home. Every step goes through restart, so the whole stack is cleared
 * each time. Login and census watch a done flag in a LaunchedEffect and move on when it becomes
 * true. The language gate moves on only from the select callback, after the choice is saved.
 */
package it.dallalix.formazione.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import it.dallalix.formazione.ui.AssignmentViewModel
import it.dallalix.formazione.ui.LanguageGateViewModel
import it.dallalix.formazione.ui.LoginViewModel
import it.dallalix.formazione.ui.ProfileViewModel
import it.dallalix.formazione.ui.ShellViewModel
import it.dallalix.formazione.ui.components.LoadingState
import it.dallalix.formazione.ui.text.UiText
import kotlinx.coroutines.flow.map

/** Apre [route] svuotando la pila: dall'avvio, dall'accesso e dall'uscita non si torna indietro. */
internal fun NavHostController.restart(route: String) = navigate(route) { popUpTo(graph.id) { inclusive = true } }

/** Colonna scorrevole con titolo, per i moduli e le schede semplici. */
@Composable
internal fun FormPage(title: String, content: @Composable ColumnScope.() -> Unit) {
    // verticalScroll comes before padding, so the padding scrolls along with the content.
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(title, style = MaterialTheme.typography.headlineMedium)
        content()
    }
}

/**
 * Hidden fields mask their input; every field is a single line.
 */
@Composable
private fun Field(label: String, value: String, hidden: Boolean = false, onChange: (String) -> Unit) = OutlinedTextField(
    value, onChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
    visualTransformation = if (hidden) PasswordVisualTransformation() else VisualTransformation.None,
)

@Composable
fun SplashRoute(nav: NavHostController, shell: ShellViewModel) {
    // La lingua si legge dal flusso salvato ("" se assente): lo StateFlow della shell è null anche prima della lettura.
    val profile: ProfileViewModel = hiltViewModel()
    // remember keeps one mapped flow across recompositions, so collection is not restarted. A null
    // value means the language has not been read yet, while "" means it was read and none is
    // saved.
    val saved by remember(profile) { profile.language.map { it.orEmpty() } }.collectAsState(null)
    // Runs again when the value changes; the first null returns at once, and the decision waits
    // for the read.
    LaunchedEffect(saved) {
        val language = saved ?: return@LaunchedEffect
        // Order matters: no session means login, then the census, then a missing language. A
        // session with no pending census and "" leads to languageSelect.
        nav.restart(
            when {
                shell.session() == null -> "login"
                shell.needsAssignment() -> "assignment"
                language.isEmpty() -> "languageSelect"
                else -> "home"
            }
        )
    }
    // The shell's current language is used only for the loading text while the decision is
    // pending.
    LoadingState(UiText.t(shell.language.value, "loading"))
}

@Composable
fun LoginRoute(nav: NavHostController, language: String) {
    val vm: LoginViewModel = hiltViewModel()
    val done by vm.done.collectAsState()
    val error by vm.error.collectAsState()
    // Code and password survive configuration changes through saved state.
    var code by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Re-runs whenever done changes; only true moves on, and it clears the stack so Back cannot
    // return to login.
    LaunchedEffect(done) { if (done) nav.restart("assignment") }
    FormPage(UiText.t(language, "login_title")) {
        Text(UiText.t(language, "login_hint"))
        Field(UiText.t(language, "login_code"), code) { code = it }
        Field(UiText.t(language, "login_password"), password, hidden = true) { password = it }
        // The error is a UiText key to translate, unlike the census screen, which shows its error
        // text as is.
        error?.let { Text(UiText.t(language, it), color = MaterialTheme.colorScheme.error) }
        Button({ vm.login(code, password) }) { Text(UiText.t(language, "login_action")) }
    }
}

@Composable
fun AssignmentRoute(nav: NavHostController, language: String) {
    val vm: AssignmentViewModel = hiltViewModel()
    val done by vm.done.collectAsState()
    val error by vm.error.collectAsState()
    val keys = listOf("census_first_name", "census_last_name", "census_company", "census_classroom")
    // Four strings in the same order as keys; each edit replaces the whole list so the state
    // change is seen.
    var values by rememberSaveable { mutableStateOf(List(keys.size) { "" }) }
    LaunchedEffect(done) { if (done) nav.restart("languageSelect") }
    FormPage(UiText.t(language, "census_title")) {
        Text(UiText.t(language, "census_subtitle"))
        // Copies the list and sets only index i, leaving the other fields untouched.
        keys.forEachIndexed { i, key -> Field(UiText.t(language, key), values[i]) { v -> values = values.toMutableList().also { it[i] = v } } }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The destructuring follows the order of keys: first name, last name, company, classroom.
        val (first, last, company, classroom) = values
        Button({ vm.assign(first, last, company, classroom) }) { Text(UiText.t(language, "census_handover")) }
    }
}

@Composable
fun LanguageSelectRoute(nav: NavHostController, language: String, onSelected: (String) -> Unit) {
    val vm: LanguageGateViewModel = hiltViewModel()
    // Loads each time the route enters composition with this ViewModel, and again on retry.
    LaunchedEffect(vm) { vm.load() }
    val state by vm.state.collectAsState()
    StateScreen(state, language, vm::load) { languages ->
        TitledList(UiText.t(language, "language_gate_title")) {
            item { Text(UiText.t(language, "language_gate_subtitle")) }
            items(languages) { entry ->
                // select salva la lingua e solo dopo apre la home.
                Card(Modifier.fillMaxWidth().clickable { vm.select(entry.code) { nav.restart("home") } }) {
                    Column(Modifier.padding(16.dp)) {
                        Text(entry.nameIt, style = MaterialTheme.typography.titleMedium)
                        // Demo languages show the same available label as full ones.
                        Text(UiText.t(language, availabilityKey(entry.availability)))
                        entry.note?.let { Text(it) }
                    }
                }
            }
        }
    }
}
