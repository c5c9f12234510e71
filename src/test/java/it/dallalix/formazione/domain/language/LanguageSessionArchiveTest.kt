/*
 * Checks that each language keeps only its latest saved progress and that an unknown language
 * restores null.
 */
package it.dallalix.formazione.domain.language

import it.dallalix.formazione.domain.model.SavedLessonProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LanguageSessionArchiveTest {
    @Test
    fun oneProgressPerLanguageAndLiveLanguageSet() {
        val archive = LanguageSessionArchive()
        // Taken before any save, so the last assertion needs a live view, not a snapshot.
        val languages = archive.languages()
        archive.save("en", SavedLessonProgress("a", 1, emptySet(), 0, false))
        archive.save("en", SavedLessonProgress("b", 2, emptySet(), 1, false))
        assertEquals("b", archive.restore("en")?.sessionId)
        assertNull(archive.restore("it-IT"))
        assertEquals(setOf("en"), languages)
    }
}
