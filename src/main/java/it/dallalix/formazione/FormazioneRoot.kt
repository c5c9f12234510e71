package it.dallalix.formazione

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import it.dallalix.formazione.navigation.*
import it.dallalix.formazione.ui.ShellViewModel
import it.dallalix.formazione.ui.theme.DallaLixTheme

/** Radice dell'app: tema dalle impostazioni, barra in basso e grafo di navigazione. */
@Composable
fun FormazioneRoot() {
    val shell: ShellViewModel = hiltViewModel()
    val settings = shell.settings.collectAsState()
    val stored by shell.language.collectAsState()
    // Finché non c'è una lingua salvata le etichette restano in italiano.
    val language = rememberUpdatedState(stored ?: "it-IT")
    val nav = rememberNavController()
    DallaLixTheme(settings.value.highContrast, settings.value.fontScale) {
        Scaffold(bottomBar = {
            val route = nav.currentBackStackEntryAsState().value?.destination?.route
            BottomBarContent(route in listOf("home", "courses", "profile"), route, nav, language)
        }) { padding ->
            NavHost(nav, "splash", Modifier.padding(padding)) {
                composable("splash") { SplashDestination(it, nav, shell) }
                composable("login") { LoginDestination(it, nav, language) }
                composable("assignment") { AssignmentComposable(nav, language)(this, it) }
                composable("languageSelect") { LanguageSelectComposable(nav, shell, language)(this, it) }
                composable("home") { HomeComposable(nav, shell, language)(this, it) }
                composable("courses") { CoursesRoute(nav, language.value) }
                composable("profile") { ProfileComposable(nav, shell, language)(this, it) }
                composable("results") { ResultsComposable(nav, language)(this, it) }
                composable("settings") { SettingsComposable(nav, language)(this, it) }
                composable("downloads") { DownloadsComposable(nav, language)(this, it) }
                composable("production/{courseId}") { ProductionComposable(nav)(this, it) }
                composable("language/{courseId}") { LanguageDestination(it, nav, language) }
                composable("lessons/{courseId}/{language}") { LessonsComposable(nav)(this, it) }
                composable(
                    "player/{courseId}/{lessonId}/{language}?segment={segment}",
                    listOf(navArgument("segment") { type = NavType.IntType; defaultValue = -1 }),
                ) { PlayerDestination(it, nav, settings) }
                composable("quiz/{courseId}/{language}") { QuizDestination(it, nav) }
                composable("exam/{courseId}/{language}") { ExamDestination(it, nav) }
            }
        }
    }
}
