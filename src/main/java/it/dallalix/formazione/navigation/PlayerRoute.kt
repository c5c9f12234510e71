/*
 * Runs the lesson player screen and provides helpers to build its route and to pick a slide
 * picture. PlayerRoute starts the ViewModel once, pauses and resumes playback with the lifecycle,
 * and draws slide, bullets, avatar, subtitles, progress, controls and an optional checkpoint
 * question. It reads three flows: the lesson state through StateScreen, the chrome with disclaimer
 * and languages, and the pending checkpoint. Switching language opens the player route again at
 * the current slide and removes the current entry from the stack.
 */
package it.dallalix.formazione.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavHostController
import it.dallalix.formazione.R
import it.dallalix.formazione.domain.model.PlaybackPhase
import it.dallalix.formazione.ui.components.DemoBanner
import it.dallalix.formazione.ui.components.MessageState
import it.dallalix.formazione.ui.components.SpeakingAvatar
import it.dallalix.formazione.ui.player.LessonPlayerViewModel
import it.dallalix.formazione.ui.text.UiText

/** Rotta del player; [segment] -1 riprende dalla slide salvata. */
internal fun playerRoute(courseId: String, lessonId: String, language: String, segment: Int = -1) =
    "player/$courseId/$lessonId/$language?segment=$segment"

/**
 * pictureFor indexes this list by module number minus one: "mod03" gives 3, index 2, slide_mod03;
 * "mod9" gives index 8, past the eight entries, so getOrNull yields null and the scene picture is
 * used. "hazard" and "shield" are checked first.
 */
private val slidePictures = listOf(
    R.drawable.slide_mod01, R.drawable.slide_mod02, R.drawable.slide_mod03, R.drawable.slide_mod04,
    R.drawable.slide_mod05, R.drawable.slide_mod06, R.drawable.slide_mod07, R.drawable.slide_mod08,
)

/** Immagine segnaposto per il `visual` della slide: modNN, hazard, shield, altrimenti la scena. */
private fun pictureFor(visual: String): Int = when {
    "hazard" in visual -> R.drawable.ic_slide_hazard
    "shield" in visual -> R.drawable.ic_slide_shield
    else -> Regex("mod0*(\\d+)").find(visual)?.let { slidePictures.getOrNull(it.groupValues[1].toInt() - 1) }
        ?: R.drawable.ic_slide_scene
}

@Composable
fun PlayerRoute(nav: NavHostController, courseId: String, lessonId: String, language: String, segment: Int, subtitlesEnabled: Boolean) {
    val vm: LessonPlayerViewModel = hiltViewModel()
    // The start segment comes from the route argument; keying on the ViewModel starts the lesson
    // once per instance in composition.
    LaunchedEffect(vm) { vm.start(courseId, lessonId, language, segment) }
    // In background la lezione va in pausa; al ritorno il conteggio riparte dal primo piano.
    LifecycleResumeEffect(vm) {
        // Runs on every resume, including the first one after start.
        vm.onForeground()
        // Also runs when the route leaves composition, so leaving the screen pauses the lesson as
        // well.
        onPauseOrDispose { vm.onBackground() }
    }
    val state by vm.state.collectAsState()
    val chrome by vm.chrome.collectAsState()
    val checkpoint by vm.checkpoint.collectAsState()
    // The mute flag survives configuration changes locally; it reaches the ViewModel only through
    // setMuted when toggled.
    var muted by rememberSaveable { mutableStateOf(false) }
    val t = { key: String -> UiText.t(language, key) }
    StateScreen(state, language) { ui ->
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            chrome.disclaimer?.let { DemoBanner(it) }
            // slideIndex is zero-based, so the first of 5 slides reads "1/5".
            Text("${ui.slideIndex + 1}/${ui.slideCount} · ${ui.slideTitle}", style = MaterialTheme.typography.headlineMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The visual string doubles as the image's content description.
                Image(painterResource(pictureFor(ui.visual)), ui.visual, Modifier.size(240.dp))
                // Weight 1f gives the bullets the width left between the 240 dp image and the 120
                // dp avatar.
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    ui.bullets.forEach { Text("• $it", style = MaterialTheme.typography.bodyLarge) }
                }
                // The avatar gets true only while the phase is PLAYING.
                SpeakingAvatar(ui.phase == PlaybackPhase.PLAYING, Modifier.size(120.dp))
            }
            // Subtitles need both the setting switched on and some non-whitespace text.
            if (subtitlesEnabled && ui.subtitle.isNotBlank()) Surface(color = MaterialTheme.colorScheme.surfaceVariant, shape = MaterialTheme.shapes.small) {
                Text(ui.subtitle, Modifier.padding(12.dp), style = MaterialTheme.typography.titleMedium)
            }
            // No text is shown when blockReason is null.
            ui.blockReason?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            LinearProgressIndicator({ ui.progress }, Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedButton(vm::previous) { Text(t("previous")) }
                // Any phase other than PLAYING shows the Play button.
                if (ui.phase == PlaybackPhase.PLAYING) Button({ vm.pause() }) { Text(t("pause")) }
                else Button(vm::play) { Text(t("play")) }
                OutlinedButton(vm::next) { Text(t("next")) }
                // The local flag is set first and then forwarded, so the icon follows the tap at
                // once.
                IconToggleButton(muted, { muted = it; vm.setMuted(it) }) {
                    Icon(if (muted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp, null)
                }
            }
            // The card appears only while a checkpoint is pending; each option splits into an id,
            // sent as the answer, and the text shown.
            checkpoint?.let { prompt ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(prompt.prompt, style = MaterialTheme.typography.titleMedium)
                        prompt.options.forEach { (id, text) -> OutlinedButton({ vm.answerCheckpoint(id) }) { Text(text) } }
                    }
                }
            }
            // Cambiare lingua riapre il player sulla stessa slide.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The current language is left out, so only other languages are offered.
                chrome.languages.filter { it.code != language }.forEach { other ->
                    TextButton({ nav.navigate(playerRoute(courseId, lessonId, other.code, ui.slideIndex)) { popUpTo(nav.currentBackStackEntry!!.destination.id) { inclusive = true } } }) {
                        // The Italian name is shown whatever the active UI language.
                        Text(other.nameIt)
                    }
                }
            }
        }
    }
}
