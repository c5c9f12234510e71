/*
 * Checks `ChecksumFile.verify` on a temporary folder that holds a `checksums.sha256` list. The
 * tests cover a matching file, a reported list of problems and a missing list. Each line of the
 * list is a hash, two spaces, then a path.
 */
package it.dallalix.formazione.domain.content

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChecksumFileTest {
    private val dir = Files.createTempDirectory("pack").toFile()

    /**
     * Lines are joined with `\n` only, with no trailing newline unless the last line is empty.
     */
    private fun manifest(vararg lines: String) = File(dir, "checksums.sha256").writeText(lines.joinToString("\n"))

    @Test
    fun matchingFilesVerify() {
        File(dir, "a b").apply { writeText("x") }
        // The comment line and the empty line are skipped. The file name contains a space, which
        // must survive parsing, so exactly one file is checked.
        manifest("# list", "${Digests.sha256("x".toByteArray())}  a b", "")
        val report = ChecksumFile.verify(dir)
        assertTrue(report.valid)
        assertEquals(1, report.checked)
    }

    @Test
    fun changedMissingAndMalformedLinesAreReported() {
        File(dir, "a").writeText("changed")
        manifest("${Digests.sha256("x".toByteArray())}  a", "${"0".repeat(64)}  gone", "bad")
        val report = ChecksumFile.verify(dir)
        // Problems come in the order of the lines: a changed hash, a missing file, then the line
        // with no hash and path.
        assertEquals(listOf("Hash diverso: a", "File mancante: gone", "Riga checksum non valida."), report.problems)
        assertFalse(report.valid)
    }

    @Test
    fun noManifestIsNotValid() {
        val report = ChecksumFile.verify(dir)
        assertEquals(0, report.checked)
        // Without a list, nothing is checked and the result is still invalid.
        assertFalse(report.valid)
    }
}
