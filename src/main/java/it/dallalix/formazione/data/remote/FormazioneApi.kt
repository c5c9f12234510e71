/*
 * Declares two server calls: a health check and a sync push answered with the accepted ids.
 */
package it.dallalix.formazione.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FormazioneApi {
    @GET("health")
    suspend fun health(): HealthResponse

    @POST("v1/sync")
    suspend fun push(
        @Body batch: SyncBatch,
    ): SyncAck
}
