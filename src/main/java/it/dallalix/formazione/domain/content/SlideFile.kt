/*
 * Serializable record of one slide, linked to its course, lesson and module, with content held per
 * language key.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

/**
 * segmentId defaults to null, so decoded input may omit it.
 */
@Serializable
data class SlideFile(
    val courseId: String,
    val lessonId: String,
    val slideId: String,
    val moduleId: String,
    val version: Int,
    val order: Int,
    val editorialStatus: String,
    val visual: String,
    val segmentId: String? = null,
    val languages: Map<String, SlideLanguageFile>,
)
