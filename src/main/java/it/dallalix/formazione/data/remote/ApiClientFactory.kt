/*
 * Builds a Retrofit implementation of FormazioneApi that exchanges JSON through
 * kotlinx.serialization, or returns null when no server address is set.
 */
package it.dallalix.formazione.data.remote

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object ApiClientFactory {
    fun create(baseUrl: String): FormazioneApi? {
        // A blank address yields null instead of a builder error, so callers must handle a missing
        // client.
        if (baseUrl.isBlank()) return null
        val json = Json {
            // Extra fields in server replies are skipped instead of failing decoding.
            ignoreUnknownKeys = true
        }
        // Retrofit needs a trailing slash, so host/api becomes host/api/ and v1/sync resolves
        // beneath it.
        val retrofit = Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(OkHttpClient())
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType(),
                ),
            )
            .build()
        return retrofit.create(FormazioneApi::class.java)
    }
}
