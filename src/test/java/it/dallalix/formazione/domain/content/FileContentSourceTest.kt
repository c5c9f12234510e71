/*
 * Checks `FileContentSource` over a temporary root. A file under the root can be read and exists,
 * and its media URI is the canonical file URI. A directory does not count as an existing entry,
 * and a path that climbs out of the root is refused.
 */
package it.dallalix.formazione.domain.content

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FileContentSourceTest {
    private val root = Files.createTempDirectory("root").toFile()
    private val source = FileContentSource(root)

    @Test
    fun filesUnderTheRootAreServed() {
        File(root, "courses").mkdirs()
        File(root, "courses/a.txt").writeText("ciao")
        assertEquals("ciao", source.readText("courses/a.txt"))
        assertTrue(source.exists("courses/a.txt"))
        // A directory is not reported as existing; only files are.
        assertFalse(source.exists("courses"))
        assertEquals(File(root, "courses/a.txt").canonicalFile.toURI().toString(), source.mediaUri("courses/a.txt"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun escapingTheRootIsRefused() {
        // A relative path that climbs above the root throws before any file check.
        source.exists("../outside")
    }
}
