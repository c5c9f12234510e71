/*
 * Health check reply body; only the status string is decoded.
 */
package it.dallalix.formazione.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class HealthResponse(val status: String)
