package it.dallalix.formazione.domain.model

/**
 * One reason that keeps the final exam closed: a fixed code and the message shown to the learner.
 */
data class GateReason(val code: String, val message: String)
