/*
 * Renders ProductionRoute for a destination, reading the course id from the back stack entry's
 * arguments.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ProductionComposable(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Falls back to an empty string when the arguments or the "courseId" key are absent.
        val courseId = entry.arguments?.getString("courseId") ?: ""
        ProductionRoute(nav, courseId)
    }
}
