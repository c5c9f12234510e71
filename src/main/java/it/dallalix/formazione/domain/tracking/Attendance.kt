/*
 * Measures counted milliseconds against a minimum given in minutes, so 45 counted minutes against
 * a 30-minute minimum gives 1.5.
 */
package it.dallalix.formazione.domain.tracking

object Attendance {
    fun ratio(countableMs: Long, minimumDurationMinutes: Int): Double {
        val requiredMs = minimumDurationMinutes.toLong() * 60_000L
        // A zero or negative minimum returns 0.0 instead of dividing by zero.
        return if (requiredMs <= 0L) 0.0 else countableMs.toDouble() / requiredMs
    }
}
