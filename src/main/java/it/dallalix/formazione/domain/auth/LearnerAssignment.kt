/*
 * Rules for a learner's identity: first name, last name and company each need at least two
 * characters after trimming, and a worker ID is hashed from the install and the names.
 */
package it.dallalix.formazione.domain.auth

import it.dallalix.formazione.domain.model.LocalSession
import java.security.MessageDigest

object LearnerAssignment {
    fun isComplete(
        firstName: String,
        lastName: String,
        company: String
    ): Boolean = firstName.trim().length >= 2 &&
        lastName.trim().length >= 2 &&
        company.trim().length >= 2

    fun isAssigned(session: LocalSession): Boolean =
        isComplete(session.firstName, session.lastName, session.company)

    fun displayName(firstName: String, lastName: String): String =
        "${firstName.trim()} ${lastName.trim()}"

    fun workerId(
        installId: String,
        firstName: String,
        lastName: String
    ): String {
        // Trimming and lowercasing first make " Anna " and "anna" give the same ID on one install.
        // The install ID keeps IDs apart across installs.
        val raw = "$installId|${firstName.trim().lowercase()}|${lastName.trim().lowercase()}"
        // Only the first 8 digest bytes are kept, which gives 16 hex characters after the
        // "learner-" prefix.
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(raw.toByteArray())
            .take(8)
            .joinToString("") { "%02x".format(it) }
        return "learner-$hash"
    }
}
