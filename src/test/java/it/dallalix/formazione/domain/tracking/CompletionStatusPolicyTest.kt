/*
 * Checks the completion record status: approved but unpublished content is not certifiable even
 * when the server accepts it, and published content stays pending validation until the server
 * accepts it.
 */
package it.dallalix.formazione.domain.tracking

import it.dallalix.formazione.domain.model.CompletionRecordStatus
import it.dallalix.formazione.domain.model.EditorialStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class CompletionStatusPolicyTest {
    @Test
    fun onlyPublishedContentAcceptedByTheServerIsRecorded() {
        assertEquals(CompletionRecordStatus.NOT_CERTIFIABLE, CompletionStatusPolicy.status(EditorialStatus.APPROVED, true))
        assertEquals(CompletionRecordStatus.PENDING_VALIDATION, CompletionStatusPolicy.status(EditorialStatus.PUBLISHED, false))
        assertEquals(CompletionRecordStatus.RECORDED_BY_SERVER, CompletionStatusPolicy.status(EditorialStatus.PUBLISHED, true))
    }
}
