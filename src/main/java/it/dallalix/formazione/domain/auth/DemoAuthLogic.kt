package it.dallalix.formazione.domain.auth

object DemoAuthLogic {
    /**
     * The code ignores surrounding spaces and case; the password must match exactly.
     */
    fun accepts(
        code: String,
        password: String
    ): Boolean = code.trim().equals("DEMO", ignoreCase = true) && password == "demo"
}
