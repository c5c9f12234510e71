/*
 * Composable function object that renders ResultsRoute for a navigation destination, handing it
 * the shared controller and the current language.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ResultsComposable(
    private val nav: NavHostController,
    private val language: State<String>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading the state's value during composition subscribes this call to it, so a language
        // change recomposes the screen.
        ResultsRoute(nav, language.value)
    }
}
