/*
 * Sync reply body; a reply without acceptedIds decodes as an empty list.
 */
package it.dallalix.formazione.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SyncAck(val acceptedIds: List<String> = emptyList())
