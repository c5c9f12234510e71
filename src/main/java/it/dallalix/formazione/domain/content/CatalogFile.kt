/*
 * Serializable root of the language catalog: a single list of catalog entries.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
internal data class CatalogFile(val languages: List<CatalogItem>)
