/*
 * Checks time lookup over two cues separated by a gap: a time in the gap finds nothing, yet a time
 * past the last cue still returns that cue.
 */
package it.dallalix.formazione.domain.media

import it.dallalix.formazione.domain.model.VttCue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VttSubtitleProviderTest {
    private val a = VttCue(0, 1000, "a")
    private val b = VttCue(2000, 3000, "b")
    private val provider = VttSubtitleProvider(listOf(a, b))

    @Test
    fun cueAtUsesExclusiveEndsAndKeepsTheLastCue() {
        assertEquals(a, provider.cueAt(0))
        assertNull(provider.cueAt(1500))
        assertEquals(b, provider.cueAt(3500))
    }
}
