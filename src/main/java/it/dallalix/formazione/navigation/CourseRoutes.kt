package it.dallalix.formazione.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import it.dallalix.formazione.ui.ExamViewModel
import it.dallalix.formazione.ui.LanguageViewModel
import it.dallalix.formazione.ui.LessonListViewModel
import it.dallalix.formazione.ui.QuizViewModel
import it.dallalix.formazione.ui.components.DemoBanner
import it.dallalix.formazione.ui.components.MessageState
import it.dallalix.formazione.ui.text.UiText

/** Colonna scorrevole con titolo, comune alle schermate del corso. */
@Composable
internal fun TitledList(title: String, content: LazyListScope.() -> Unit) {
    LazyColumn(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { Text(title, style = MaterialTheme.typography.headlineMedium) }
        content()
    }
}

@Composable
fun LanguageRoute(nav: NavHostController, courseId: String, language: String) {
    val vm: LanguageViewModel = hiltViewModel()
    LaunchedEffect(courseId) { vm.load(courseId) }
    val state by vm.state.collectAsState()
    StateScreen(state, language, { vm.load(courseId) }) { screen ->
        TitledList(UiText.t(language, "choose_language")) {
            screen.disclaimer?.let { item { DemoBanner(it) } }
            items(screen.rows) { row ->
                val code = row.catalog.code
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(row.catalog.nameIt, style = MaterialTheme.typography.titleMedium)
                        Text(UiText.t(language, availabilityKey(row.catalog.availability)))
                        // La scelta salva la lingua, poi apre il player alla lezione del corso o i moduli.
                        if (row.resolved.previewAllowed) Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            Button({ vm.select(code) { nav.navigate(playerRoute(courseId, screen.lessonId, code)) } }) {
                                Text(UiText.t(language, "start_preview"))
                            }
                            OutlinedButton({ vm.select(code) { nav.navigate("lessons/$courseId/$code") } }) {
                                Text(UiText.t(language, "menu_open_modules"))
                            }
                        } else if (!row.resolved.certifiable) {
                            Text(UiText.t(language, "certified_blocked"), color = MaterialTheme.colorScheme.error)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun LessonsRoute(nav: NavHostController, courseId: String, language: String) {
    val vm: LessonListViewModel = hiltViewModel()
    LaunchedEffect(courseId, language) { vm.load(courseId, language) }
    val state by vm.state.collectAsState()
    StateScreen(state, language, { vm.load(courseId, language) }) { lessons ->
        TitledList(UiText.t(language, "menu_title")) {
            items(lessons) { lesson ->
                Card(Modifier.fillMaxWidth().clickable { nav.navigate(playerRoute(courseId, lesson.lessonId, language)) }) {
                    Text(lesson.title, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
                }
            }
        }
    }
}

@Composable
fun QuizRoute(nav: NavHostController, courseId: String, language: String) {
    val vm: QuizViewModel = hiltViewModel()
    LaunchedEffect(courseId, language) { vm.load(courseId, language) }
    val state by vm.state.collectAsState()
    StateScreen(state, language, { vm.load(courseId, language) }) { quiz ->
        if (quiz.blockedMessage != null) MessageState(quiz.blockedMessage)
        else TitledList(UiText.t(language, "quiz")) {
            items(quiz.questions) { question ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text(question.prompt, style = MaterialTheme.typography.titleMedium)
                        question.options.forEach { option ->
                            val choose = { vm.choose(question.questionId, option.optionId) }
                            Row(Modifier.fillMaxWidth().clickable(!quiz.submitted, onClick = choose), verticalAlignment = Alignment.CenterVertically) {
                                RadioButton(quiz.answers[question.questionId] == option.optionId, choose, enabled = !quiz.submitted)
                                Text(option.text)
                            }
                        }
                    }
                }
            }
            item {
                if (quiz.submitted) {
                    Text("${quiz.correct}/${quiz.questions.size} ${mark(quiz.passed)}", style = MaterialTheme.typography.headlineMedium)
                } else {
                    Button({ vm.submit(courseId, language) }, enabled = quiz.answers.size == quiz.questions.size) { Text("OK") }
                }
            }
        }
    }
}

@Composable
fun ExamRoute(nav: NavHostController, courseId: String, language: String) {
    val vm: ExamViewModel = hiltViewModel()
    LaunchedEffect(courseId, language) { vm.load(courseId, language) }
    val state by vm.state.collectAsState()
    StateScreen(state, language, { vm.load(courseId, language) }) { exam ->
        TitledList(UiText.t(language, "final_exam")) {
            item { Text("${UiText.t(language, "recorded_time")}: ${exam.attendancePercent}%", style = MaterialTheme.typography.titleMedium) }
            items(exam.reasons) { Text("• ${it.message}") }
        }
    }
}
