package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

/**
 * Mirror del JSON `ModuleFile`. Referenzia le Lesson per id.
 */
@Serializable
data class ModuleFile(
    val moduleId: String,
    val officialTopics: List<String>,
    val title: Map<String, String>,
    val lessonIds: List<String>,
    val editorialStatus: String,
)
