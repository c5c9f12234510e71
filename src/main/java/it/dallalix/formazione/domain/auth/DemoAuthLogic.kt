/*
 * Checks demo credentials: the access code ignores surrounding spaces and letter case, but the
 * password must match exactly.
 */
package it.dallalix.formazione.domain.auth

import it.dallalix.formazione.domain.model.DemoProfile

object DemoAuthLogic {
    fun accepts(
        code: String,
        password: String
    ): Boolean = code.trim().equals(DemoProfile.ACCESS_CODE, ignoreCase = true) && password == DemoProfile.PASSWORD
}
