/*
 * Renders LessonsRoute for a destination, taking the course id and language from the back stack
 * entry's arguments rather than from shared state.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class LessonsComposable(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument bundle or key yields an empty string, so LessonsRoute always receives
        // non-null values.
        val courseId = entry.arguments?.getString("courseId") ?: ""
        val language = entry.arguments?.getString("language") ?: ""
        LessonsRoute(nav, courseId, language)
    }
}
