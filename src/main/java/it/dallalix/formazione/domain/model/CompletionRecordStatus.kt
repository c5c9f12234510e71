/*
 * States of a completion record, from not certifiable to recorded by the server.
 */
package it.dallalix.formazione.domain.model

enum class CompletionRecordStatus {
    NOT_CERTIFIABLE,
    PENDING_VALIDATION,
    RECORDED_BY_SERVER,
}
