/*
 * Groups sync event payloads under one installId into a kotlinx-serializable batch.
 */
package it.dallalix.formazione.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SyncBatch(
    val installId: String,
    val events: List<SyncEventPayload>
)
