/*
 * Holds one course manifest as serializable data: course flags and counts, keyed title and summary
 * text, its modules, and delivery entries keyed by string.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization requires every field to be present when
 * decoding.
 */
@Serializable
data class ManifestFile(
    val courseId: String,
    val version: Int,
    val editorialStatus: String,
    val certifiable: Boolean,
    val demo: Boolean,
    val minimumDurationMinutes: Int,
    val defaultLessonId: String,
    val title: Map<String, String>,
    val summary: Map<String, String>,
    val modules: List<ModuleFile>,
    val delivery: Map<String, DeliveryFile>,
)
