/*
 * Session for one worker, holding a token and its expiry in epoch milliseconds; the profile fields
 * default to empty strings.
 */
package it.dallalix.formazione.domain.model

data class LocalSession(
    val workerId: String,
    val displayName: String,
    val token: String,
    val expiresAtEpochMs: Long,
    val firstName: String = "",
    val lastName: String = "",
    val company: String = "",
    val classroom: String = "",
)
