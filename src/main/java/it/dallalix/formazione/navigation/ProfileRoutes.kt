/*
 * Provides the profile, results and settings screens. The profile combines the saved language
 * flow, learner and role calls from its ViewModel, and the course list from a CoursesViewModel
 * that supplies production-sheet links. Logout clears the ViewModel state first and then restarts
 * navigation at login. Settings writes every control change at once through update, with a copy of
 * the current settings. The update server URL stays a local draft until OK is pressed.
 */
package it.dallalix.formazione.navigation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import it.dallalix.formazione.ui.CoursesViewModel
import it.dallalix.formazione.ui.ProfileViewModel
import it.dallalix.formazione.ui.ResultsViewModel
import it.dallalix.formazione.ui.ScreenState
import it.dallalix.formazione.ui.SettingsViewModel
import it.dallalix.formazione.ui.ShellViewModel
import it.dallalix.formazione.ui.components.MessageState
import it.dallalix.formazione.ui.text.UiText

@Composable
fun ProfileRoute(nav: NavHostController, shell: ShellViewModel, language: String) {
    val vm: ProfileViewModel = hiltViewModel()
    // The initial value is null until the flow emits; it is shown as an empty string.
    val saved by vm.language.collectAsState(null)
    // Production-sheet buttons appear only in the Ready state; while loading or after a failure
    // none are shown.
    val courses by hiltViewModel<CoursesViewModel>().state.collectAsState()
    // Called on every recomposition; a null learner leaves name and company empty.
    val learner = vm.learner()
    val t = { key: String -> UiText.t(language, key) }
    FormPage(t("profile")) {
        Text(learner?.displayName.orEmpty(), style = MaterialTheme.typography.titleLarge)
        Text("${vm.role()} · ${learner?.company.orEmpty()}")
        Text(saved.orEmpty())
        // Each string is both a route and a UiText key.
        listOf("settings", "downloads", "results").forEach { OutlinedButton({ nav.navigate(it) }) { Text(t(it)) } }
        // Strumento del formatore: l'etichetta resta in italiano.
        (courses as? ScreenState.Ready)?.value?.forEach { course ->
            OutlinedButton({ nav.navigate("production/${course.manifest.courseId}") }) { Text("Scheda di produzione · ${course.title}") }
        }
        // Logout runs before the restart, and the restart clears the whole stack so Back cannot
        // return to the profile.
        Button({ vm.logout(); nav.restart("login") }) { Text(t("logout")) }
    }
}

@Composable
fun ResultsRoute(nav: NavHostController, language: String) {
    val vm: ResultsViewModel = hiltViewModel()
    val state by vm.state.collectAsState()
    // An empty list shows the empty message instead of a list with a title and no rows.
    StateScreen(state, language) { attempts ->
        if (attempts.isEmpty()) MessageState(UiText.t(language, "empty"))
        else TitledList(UiText.t(language, "results")) {
            // A row reads like "c1 · en · 8/10 ✓", with a cross when the attempt did not pass.
            items(attempts) { Text("${it.courseId} · ${it.language} · ${it.correct}/${it.total} ${mark(it.passed)}", style = MaterialTheme.typography.titleMedium) }
        }
    }
}

/**
 * The whole row handles the toggle, so tapping the label works too.
 */
@Composable
private fun Toggle(label: String, on: Boolean, onChange: (Boolean) -> Unit) =
    Row(Modifier.fillMaxWidth().toggleable(on, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        // A null handler leaves the switch as display only, so a tap is not handled twice.
        Switch(on, null)
    }

@Composable
fun SettingsRoute(nav: NavHostController, language: String) {
    val vm: SettingsViewModel = hiltViewModel()
    val s by vm.settings.collectAsState()
    val url by vm.updateBaseUrl.collectAsState()
    // Keyed on the stored URL, so when a new value is saved, the draft is reset to it and unsaved
    // edits are dropped.
    var draft by remember(url) { mutableStateOf(url) }
    // Ogni modifica si salva subito: il tema della radice la applica senza riavvio.
    FormPage(UiText.t(language, "settings")) {
        // Each change copies the settings as read in this composition and replaces one field.
        Toggle(UiText.t(language, "subtitles"), s.subtitlesEnabled) { vm.update(s.copy(subtitlesEnabled = it)) }
        Toggle("Alto contrasto", s.highContrast) { vm.update(s.copy(highContrast = it)) }
        // One decimal place, so a scale of 1.25 shows about ×1.2 or ×1.3 depending on rounding.
        Text("Dimensione testo ×%.1f".format(s.fontScale))
        // Six steps inside 0.9 to 1.6 give 8 positions 0.1 apart: 0.9, 1.0 and so on up to 1.6.
        Slider(s.fontScale, { vm.update(s.copy(fontScale = it)) }, valueRange = 0.9f..1.6f, steps = 6)
        Text("Velocità voce ×%.1f".format(s.speechRate))
        // Nine steps inside 0.5 to 1.5 give 11 positions 0.1 apart.
        Slider(s.speechRate, { vm.update(s.copy(speechRate = it)) }, valueRange = 0.5f..1.5f, steps = 9)
        OutlinedTextField(draft, { draft = it }, Modifier.fillMaxWidth(), label = { Text("Server aggiornamenti") }, singleLine = true)
        // Only this button saves the draft; editing the field alone changes nothing stored.
        Button({ vm.saveUpdateUrl(draft) }) { Text("OK") }
    }
}
