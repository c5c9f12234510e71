/*
 * Dashboard row for one course and lesson: texts, countable and measured milliseconds, target
 * minutes, demo progress, editorial status, optional disclaimer.
 */
package it.dallalix.formazione.ui

import it.dallalix.formazione.domain.model.EditorialStatus

data class DashboardCourse(
    val courseId: String,
    val lessonId: String,
    val title: String,
    val summary: String,
    val countableMs: Long,
    val measuredMs: Long,
    val targetMinutes: Int,
    val demoProgress: Float,
    val editorialStatus: EditorialStatus,
    val disclaimer: String?
)
