/*
 * Maps editorial status and server acceptance to a completion record status, checking editorial
 * status first.
 */
package it.dallalix.formazione.domain.tracking

import it.dallalix.formazione.domain.model.CompletionRecordStatus
import it.dallalix.formazione.domain.model.EditorialStatus

object CompletionStatusPolicy {
    fun status(
        editorialStatus: EditorialStatus,
        syncedAndAcceptedByServer: Boolean
    ): CompletionRecordStatus = when {
        // Anything not published is not certifiable, whatever the server answered.
        editorialStatus != EditorialStatus.PUBLISHED -> CompletionRecordStatus.NOT_CERTIFIABLE
        // A published item stays pending until the server has accepted it.
        !syncedAndAcceptedByServer -> CompletionRecordStatus.PENDING_VALIDATION
        else -> CompletionRecordStatus.RECORDED_BY_SERVER
    }
}
