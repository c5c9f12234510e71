/*
 * Checks attendance as counted minutes over the minimum: 120 of 240 gives 0.5, and a zero minimum
 * gives 0.
 */
package it.dallalix.formazione.domain.tracking

import org.junit.Assert.assertEquals
import org.junit.Test

class AttendanceTest {
    @Test
    fun ratioIsCountedTimeOverMinimumMinutes() {
        assertEquals(0.5, Attendance.ratio(120 * 60_000L, 240), 1e-9)
    }

    @Test
    fun noMinimumGivesZero() {
        assertEquals(0.0, Attendance.ratio(60_000L, 0), 0.0)
    }
}
