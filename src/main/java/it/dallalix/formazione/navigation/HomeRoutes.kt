/*
 * Builds the home dashboard, the course list and the three bottom-bar labels as Compose screens.
 * Each route gets its ViewModel from Hilt, collects that ViewModel's state flow and passes it to
 * StateScreen, which shows a loading view, a failure message or the list content. Home asks its
 * ViewModel to reload with the current language on every resume and on retry. Course cards move on
 * by building string routes from the course id, and for lessons, quiz and exam also from the
 * language. Every label is looked up through UiText.t with the active language code.
 */
package it.dallalix.formazione.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavHostController
import it.dallalix.formazione.ui.CoursesViewModel
import it.dallalix.formazione.ui.DashboardViewModel
import it.dallalix.formazione.ui.components.DemoBanner
import it.dallalix.formazione.ui.text.UiText

@Composable
fun HomeRoute(nav: NavHostController, language: String, onLanguageSelected: (String) -> Unit) {
    // The ViewModel is scoped to the current back stack entry, so it stays alive while Home is on
    // the stack and returns with old figures.
    val vm: DashboardViewModel = hiltViewModel()
    val state by vm.state.collectAsState()
    // The lookup lambda captures the language given to this call, so a new language is picked up
    // on the next recomposition.
    val t = { key: String -> UiText.t(language, key) }
    // Home comes back from the course screens with the same ViewModel: reload the current figures.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { vm.reload(language) }
    // Retry reloads with the same language used by the resume effect; ui is the value of the Ready
    // state.
    StateScreen(state, language, { vm.reload(language) }) { ui ->
        TitledList("${t("welcome")}, ${ui.name}") {
            // Three counts on one line: with 3 assigned courses, 1 in progress and 0 finished,
            // each label is followed by 3, 1 and 0.
            item { Text("${t("assigned")} ${ui.courses.size} · ${t("in_progress")} ${ui.inProgressCount} · ${t("completed_demo")} ${ui.demoFinishedCount}") }
            item { TextButton({ nav.navigate("languageSelect") }) { Text(t("choose_language")) } }
            items(ui.courses) { course ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(course.title, style = MaterialTheme.typography.titleLarge)
                        Text(course.summary)
                        course.disclaimer?.let { DemoBanner(it) }
                        // Integer division rounds down to whole minutes, so 179_999 ms shows as 2
                        // min, followed by the required-time label.
                        Text("${t("recorded_time")}: ${course.countableMs / 60_000} min ${t("required_time")}")
                        // The lambda form reads demoProgress when the bar is drawn; the indicator
                        // expects a value from 0 to 1.
                        LinearProgressIndicator({ course.demoProgress }, Modifier.fillMaxWidth())
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            // Continue goes through the language route with only the course id,
                            // while the three buttons below also carry the current language in the
                            // route.
                            Button({ nav.navigate("language/${course.courseId}") }) { Text(t("continue_training")) }
                            OutlinedButton({ nav.navigate("lessons/${course.courseId}/$language") }) { Text(t("menu_open_modules")) }
                            OutlinedButton({ nav.navigate("quiz/${course.courseId}/$language") }) { Text(t("quiz")) }
                            OutlinedButton({ nav.navigate("exam/${course.courseId}/$language") }) { Text(t("final_exam")) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun CoursesRoute(nav: NavHostController, language: String) {
    // Unlike Home, this screen has no resume reload and passes no retry, so StateScreen gives
    // MessageState a null action.
    val vm: CoursesViewModel = hiltViewModel()
    val state by vm.state.collectAsState()
    StateScreen(state, language) { courses ->
        TitledList(UiText.t(language, "my_courses")) {
            items(courses) { course ->
                Card(Modifier.fillMaxWidth().clickable { nav.navigate("language/${course.manifest.courseId}") }) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(course.title, style = MaterialTheme.typography.titleLarge)
                        Text(course.summary)
                        // Measured time is shown in whole minutes, rounded down by the integer
                        // division.
                        Text("${course.measuredMs / 60_000} min")
                        course.disclaimer?.let { DemoBanner(it) }
                    }
                }
            }
        }
    }
}

/**
 * The State is read inside composition, so the label recomposes whenever the language State
 * changes.
 */
@Composable
fun BottomBarHomeLabel(language: State<String>) = Text(UiText.t(language.value, "home"))

@Composable
fun BottomBarCoursesLabel(language: State<String>) = Text(UiText.t(language.value, "courses"))

@Composable
fun BottomBarProfileLabel(language: State<String>) = Text(UiText.t(language.value, "profile"))
