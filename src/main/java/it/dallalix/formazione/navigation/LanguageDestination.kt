/*
 * Opens the language screen for the course id in the entry's arguments, with an empty string when
 * it is missing. It also passes the current language, read from the shared state.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.LanguageDestination(entry: NavBackStackEntry, nav: NavHostController, language: State<String>) {
    LanguageRoute(
        nav,
        entry.arguments?.getString("courseId").orEmpty(),
        language.value,
    )
}
