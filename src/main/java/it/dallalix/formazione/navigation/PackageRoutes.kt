/*
 * Shows two trainer screens: the downloads status with update, send and install actions, and a
 * production sheet for one course. Both screens start loading from a LaunchedEffect and show the
 * result through StateScreen, with a retry that calls load again. The downloads screen also
 * watches a message flow and an updating flag apart from its main state, so these can change
 * without a reload. The production sheet always uses "it-IT" for its loading and retry texts.
 */
package it.dallalix.formazione.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import it.dallalix.formazione.ui.DownloadsViewModel
import it.dallalix.formazione.ui.ProductionViewModel
import it.dallalix.formazione.ui.components.DemoBanner
import it.dallalix.formazione.ui.text.UiText

@Composable
fun DownloadsRoute(nav: NavHostController, language: String) {
    val vm: DownloadsViewModel = hiltViewModel()
    // The effect is keyed on the ViewModel, so load runs each time this route enters composition
    // with that instance.
    LaunchedEffect(vm) { vm.load() }
    val state by vm.state.collectAsState()
    // The message and the updating flag come from their own flows and do not pass through the
    // ScreenState.
    val message by vm.updateMessage.collectAsState()
    val updating by vm.updating.collectAsState()
    StateScreen(state, language, vm::load) { d ->
        TitledList(UiText.t(language, "downloads")) {
            // For course "c1" at version 3 the heading reads "c1 v3 · " followed by the editorial
            // status.
            item { Text("${d.courseId} v${d.version} · ${d.editorialStatus}", style = MaterialTheme.typography.titleMedium) }
            item { Text(d.report) }
            item { Text("${UiText.t(language, "pending_validation")} ${d.pendingEvents}") }
            item { Text("${d.freeMb} MB") }
            item { Text(message) }
            // Strumenti del formatore: le etichette restano in italiano.
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Only this button is disabled while updating is true; the send and install
                    // buttons stay usable during an update check.
                    Button(vm::checkUpdates, enabled = !updating) { Text("Controlla aggiornamenti") }
                    OutlinedButton(vm::sync) { Text("Invia eventi") }
                    OutlinedButton(vm::allowInstall) { Text("Consenti installazione") }
                }
            }
        }
    }
}

@Composable
fun ProductionRoute(nav: NavHostController, courseId: String) {
    val vm: ProductionViewModel = hiltViewModel()
    // Keyed on courseId, so opening the sheet for another course loads again.
    LaunchedEffect(courseId) { vm.load(courseId) }
    val state by vm.state.collectAsState()
    // The language is fixed to "it-IT", so loading and retry texts stay in Italian whatever the
    // user's language.
    StateScreen(state, "it-IT", { vm.load(courseId) }) { p ->
        TitledList(p.title) {
            item { DemoBanner(p.disclaimer) }
            // With 5_400_000 ms measured and a target of 90, the line starts "90 / 90 min"; the
            // minutes are rounded down.
            item { Text("${p.measuredMs / 60_000} / ${p.targetMinutes} min · pubblicazione ${mark(p.publicationAllowed)}") }
            items(p.rows) { row ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text("${row.code} · anteprima ${mark(row.preview)} · pubblicazione ${mark(row.publish)}", style = MaterialTheme.typography.titleMedium)
                        // listOfNotNull drops the missing statuses; if all five are null the text
                        // is empty.
                        with(row.locale) { Text(listOfNotNull(translationStatus, ttsStatus, subtitleStatus, humanReviewStatus, voiceLabel).joinToString(" · ")) }
                    }
                }
            }
        }
    }
}
