/*
 * Shows the login screen with the navigation controller and the current language, read from shared
 * state so a language change recomposes this destination.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.LoginDestination(entry: NavBackStackEntry, nav: NavHostController, language: State<String>) {
    LoginRoute(
        nav,
        language.value,
    )
}
