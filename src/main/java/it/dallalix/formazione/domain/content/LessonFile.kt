/*
 * Describes one lesson as a serializable record linked to its module and course, referencing its
 * slides by id.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates a serializer here, so these property names become the keys of
 * the encoded form.
 */
@Serializable
data class LessonFile(
    val lessonId: String,
    val moduleId: String,
    val courseId: String,
    val version: Int,
    val editorialStatus: String,
    val title: Map<String, String>,
    val slideIds: List<String>,
)
