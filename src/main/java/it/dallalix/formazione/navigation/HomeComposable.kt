/*
 * Renders HomeRoute for a navigation destination, giving it the controller, the current shared
 * language and a callback that routes language choices into the shell view model's setLanguage.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import it.dallalix.formazione.ui.ShellViewModel

class HomeComposable(
    private val nav: NavHostController,
    private val shell: ShellViewModel,
    private val language: State<String>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Remembered per shell instance, so recompositions pass the same bound reference instead
        // of a fresh one that would compare unequal.
        val onLanguageSelected = remember(shell) { shell::setLanguage }
        HomeRoute(nav, language.value, onLanguageSelected)
    }
}
