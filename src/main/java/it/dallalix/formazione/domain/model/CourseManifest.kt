/*
 * Immutable description of one course: versioned metadata, string-keyed title and summary maps,
 * ordered modules and per-language delivery options.
 */
package it.dallalix.formazione.domain.model

data class CourseManifest(
    val courseId: String,
    val version: Int,
    val editorialStatus: EditorialStatus,
    val certifiable: Boolean,
    val demo: Boolean,
    val minimumDurationMinutes: Int,
    val defaultLessonId: String,
    val title: Map<String, String>,
    val summary: Map<String, String>,
    val modules: List<CourseModule>,
    val delivery: Map<String, LanguageDelivery>,
)
