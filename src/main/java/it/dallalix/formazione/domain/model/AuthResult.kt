/*
 * Outcome of an authentication attempt: a session on success, otherwise rejected or disabled.
 */
package it.dallalix.formazione.domain.model

sealed interface AuthResult {
    data class Success(val session: LocalSession) : AuthResult
    data object Rejected : AuthResult
    data object Disabled : AuthResult
}
