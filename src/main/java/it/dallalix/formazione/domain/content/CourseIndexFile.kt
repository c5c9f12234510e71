/*
 * Serializable course index holding the list of course identifiers.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
data class CourseIndexFile(
    val courseIds: List<String>,
)
