/*
 * Pulls the course, lesson, language and segment from the back-stack entry and opens the player.
 * Of the accessibility settings, it passes only the subtitles flag.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import it.dallalix.formazione.domain.model.AccessibilitySettings

@Composable
fun AnimatedContentScope.PlayerDestination(entry: NavBackStackEntry, nav: NavHostController, settings: State<AccessibilitySettings>) {
    val courseId = entry.arguments?.getString("courseId").orEmpty()
    val lessonId = entry.arguments?.getString("lessonId").orEmpty()
    val language = entry.arguments?.getString("language").orEmpty()
    // For a missing key in an existing bundle, Bundle.getInt returns 0, so -1 appears only when
    // the arguments bundle itself is null.
    val segment = entry.arguments?.getInt("segment") ?: -1
    PlayerRoute(
        nav,
        courseId,
        lessonId,
        language,
        segment,
        settings.value.subtitlesEnabled,
    )
}
