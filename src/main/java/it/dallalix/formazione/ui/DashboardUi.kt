/*
 * Holds dashboard display data: a name, courses, two counts and a nullable language.
 */
package it.dallalix.formazione.ui

data class DashboardUi(
    val name: String,
    val courses: List<DashboardCourse>,
    val inProgressCount: Int,
    val demoFinishedCount: Int,
    val language: String?
)
