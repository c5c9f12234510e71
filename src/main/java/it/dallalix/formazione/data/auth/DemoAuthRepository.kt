/*
 * Handles sign-in in demo mode, with all state kept in SessionStore. login checks the build flag
 * and the credentials, then saves a fresh session with no learner yet. assign fills that session
 * in later, so it needs a prior login. session() reads back whatever SessionStore returns for the
 * given time.
 */
package it.dallalix.formazione.data.auth

import it.dallalix.formazione.BuildConfig
import it.dallalix.formazione.data.prefs.SessionStore
import it.dallalix.formazione.domain.auth.DemoAuthLogic
import it.dallalix.formazione.domain.auth.LearnerAssignment
import it.dallalix.formazione.domain.model.AuthResult
import it.dallalix.formazione.domain.model.LocalSession
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DemoAuthRepository @Inject constructor(
    private val sessionStore: SessionStore,
) {
    fun login(code: String, password: String, nowEpochMs: Long = System.currentTimeMillis()): AuthResult {
        // With DEMO_MODE off, nothing is checked or saved.
        if (!BuildConfig.DEMO_MODE) return AuthResult.Disabled
        if (!DemoAuthLogic.accepts(code, password)) return AuthResult.Rejected
        // The worker id stays "unassigned-" plus the install id until assign replaces it. Worked
        // example: nowEpochMs = 1,000 gives expiresAtEpochMs = 28,801,000.
        val session = LocalSession(
            workerId = "unassigned-${sessionStore.installId()}",
            displayName = "",
            token = UUID.randomUUID().toString(),
            expiresAtEpochMs = nowEpochMs + EIGHT_HOURS_MS,
        )
        sessionStore.save(session)
        return AuthResult.Success(session)
    }

    fun assign(
        firstName: String,
        lastName: String,
        company: String,
        classroom: String,
    ): AuthResult {
        val current = session() ?: return AuthResult.Rejected
        // An incomplete first name, last name or company rejects the request. The classroom is not
        // checked and may be blank.
        if (!LearnerAssignment.isComplete(firstName, lastName, company)) return AuthResult.Rejected
        // copy keeps the token and expiry, so assigning does not extend the session.
        val updated = current.copy(
            workerId = LearnerAssignment.workerId(sessionStore.installId(), firstName, lastName),
            displayName = LearnerAssignment.displayName(firstName, lastName),
            firstName = firstName.trim(),
            lastName = lastName.trim(),
            company = company.trim(),
            classroom = classroom.trim(),
        )
        sessionStore.save(updated)
        return AuthResult.Success(updated)
    }

    fun logout() = sessionStore.clearSession()
    fun session(nowEpochMs: Long = System.currentTimeMillis()) = sessionStore.current(nowEpochMs)

    private companion object {
        // 8 × 60 × 60 × 1,000 = 28,800,000 ms.
        const val EIGHT_HOURS_MS = 8 * 60 * 60 * 1_000L
    }
}
