/*
 * One serializable catalog entry. A note left out of the input decodes as null.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
internal data class CatalogItem(
    val code: String,
    val nameIt: String,
    val availability: String,
    val note: String? = null
)
