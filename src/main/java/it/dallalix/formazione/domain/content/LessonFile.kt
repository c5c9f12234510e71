package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys; renaming one changes the serialized format.
 */
@Serializable
public data class LessonFile(
    public val lessonId: String,
    public val moduleId: String,
    public val courseId: String,
    public val version: Int,
    public val editorialStatus: String,
    public val title: Map<String, String>,
    public val slideIds: List<String>,
)
