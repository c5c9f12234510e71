/*
 * Renders ProfileRoute for a navigation destination, passing the controller, the whole shell view
 * model and the current value of the shared language state.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import it.dallalix.formazione.ui.ShellViewModel

class ProfileComposable(
    private val nav: NavHostController,
    private val shell: ShellViewModel,
    private val language: State<String>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading language.value during composition means a language change recomposes the profile
        // screen.
        ProfileRoute(nav, shell, language.value)
    }
}
