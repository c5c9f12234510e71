/*
 * One course module, holding official topics, string-keyed titles, ordered lesson ids and its own
 * editorial status.
 */
package it.dallalix.formazione.domain.model

data class CourseModule(
    val moduleId: String,
    val officialTopics: List<String>,
    val title: Map<String, String>,
    val lessonIds: List<String>,
    val editorialStatus: EditorialStatus,
)
