/*
 * Checks that an attempt becomes ACCEPTED only with a non-blank server address and an accepted
 * send; otherwise it stays PENDING.
 */
package it.dallalix.formazione.domain.sync

import org.junit.Assert.assertEquals
import org.junit.Test

class SyncPolicyTest {
    @Test
    fun onlyAnAcceptedSendToAConfiguredServerIsRecorded() {
        assertEquals(SyncPolicy.PENDING, SyncPolicy.stateAfterAttempt(" ", true))
        assertEquals(SyncPolicy.PENDING, SyncPolicy.stateAfterAttempt("https://api", false))
        assertEquals(SyncPolicy.ACCEPTED, SyncPolicy.stateAfterAttempt("https://api", true))
    }
}
