/*
 * Renders LanguageSelectRoute for a navigation destination with the controller, the current
 * language and a callback bound to the shell view model's setLanguage.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import it.dallalix.formazione.ui.ShellViewModel

class LanguageSelectComposable(
    private val nav: NavHostController,
    private val shell: ShellViewModel,
    private val language: State<String>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on shell, so the same bound reference survives recomposition and changes only if a
        // different view model is supplied.
        val onSelected = remember(shell) { shell::setLanguage }
        LanguageSelectRoute(nav, language.value, onSelected)
    }
}
