/*
 * Draws the bottom navigation bar with items for the home, courses and profile routes. Each item
 * is selected only when the current route string equals its name exactly. Taps navigate through
 * the NavHostController, and labels receive the language state so they can follow the chosen
 * language.
 */
package it.dallalix.formazione.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

@Composable
fun BottomBarContent(
    showBar: Boolean,
    route: String?,
    nav: NavHostController,
    language: State<String>,
) {
    // Returns before drawing anything when the bar is hidden, so it takes no space; a null route
    // selects no item.
    if (!showBar) return
    NavigationBar {
        NavigationBarItem(
            selected = route == "home",
            onClick = {
                nav.navigate("home") {
                    // Pops every entry above the existing home entry but keeps home itself, so
                    // returning home doesn't leave courses or profile screens stacked underneath.
                    popUpTo("home") { inclusive = false }
                }
            },
            icon = { Icon(Icons.Filled.Home, null) },
            label = { BottomBarHomeLabel(language) },
        )
        NavigationBarItem(
            selected = route == "courses",
            onClick = {
                nav.navigate("courses")
            },
            icon = { Icon(Icons.Filled.MenuBook, null) },
            label = { BottomBarCoursesLabel(language) },
        )
        NavigationBarItem(
            selected = route == "profile",
            onClick = {
                nav.navigate("profile")
            },
            icon = { Icon(Icons.Filled.Person, null) },
            label = { BottomBarProfileLabel(language) },
        )
    }
}
