/*
 * One course card for display: manifest, localized texts, measured media milliseconds and optional
 * disclaimer.
 */
package it.dallalix.formazione.ui

import it.dallalix.formazione.domain.model.CourseManifest

data class CourseCardUi(
    val manifest: CourseManifest,
    val title: String,
    val summary: String,
    val measuredMs: Long,
    val disclaimer: String?
)
