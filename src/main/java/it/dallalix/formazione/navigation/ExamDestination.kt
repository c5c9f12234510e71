/*
 * Reads the course id and language from the back-stack entry's arguments and opens the exam screen
 * with them and the navigation controller.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.ExamDestination(entry: NavBackStackEntry, nav: NavHostController) {
    // A missing bundle or key becomes an empty string, never null.
    val courseId = entry.arguments?.getString("courseId").orEmpty()
    val language = entry.arguments?.getString("language").orEmpty()
    ExamRoute(
        nav,
        courseId,
        language,
    )
}
