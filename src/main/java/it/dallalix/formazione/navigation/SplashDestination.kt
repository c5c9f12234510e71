/*
 * Shows the splash screen, handing it the navigation controller and the ShellViewModel received
 * from the caller.
 */
package it.dallalix.formazione.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import it.dallalix.formazione.ui.ShellViewModel

@Composable
fun AnimatedContentScope.SplashDestination(entry: NavBackStackEntry, nav: NavHostController, shell: ShellViewModel) {
    SplashRoute(nav, shell)
}
