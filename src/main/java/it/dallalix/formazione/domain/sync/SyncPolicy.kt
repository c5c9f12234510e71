/*
 * Allows sending only when a base URL is set, and names the outcome of each attempt.
 */
package it.dallalix.formazione.domain.sync

object SyncPolicy {
    const val PENDING = "PENDING_VALIDATION"
    const val ACCEPTED = "RECORDED_BY_SERVER"

    fun canSend(baseUrl: String): Boolean = baseUrl.isNotBlank()
    /**
     * A blank URL yields PENDING even when accepted.
     */
    fun stateAfterAttempt(baseUrl: String, accepted: Boolean): String =
        if (canSend(baseUrl) && accepted) ACCEPTED else PENDING
}
