/*
 * Verifies a course directory against its checksums.sha256 manifest: each listed file is hashed
 * via Digests.sha256, and every mismatch, missing file or malformed line becomes a message in the
 * returned ChecksumReport.
 */
package it.dallalix.formazione.domain.content

import java.io.File

object ChecksumFile {
    fun verify(courseDirectory: File): ChecksumReport {
        val checksums = File(courseDirectory, "checksums.sha256")
        if (!checksums.isFile) return ChecksumReport(0, listOf("File checksums.sha256 assente."))
        val problems = mutableListOf<String>()
        var checked = 0
        checksums.readLines().forEach { line ->
            if (line.isBlank() || line.startsWith("#")) return@forEach
            // A line needs two spaces between hash and path, and limit 2 keeps any later spaces
            // inside the path.
            val parts = line.split("  ", limit = 2)
            if (parts.size != 2) {
                problems.add("Riga checksum non valida.")
                return@forEach
            }
            val expected = parts[0].trim().lowercase()
            val relative = parts[1].trim().replace('\\', '/')
            val file = File(courseDirectory, relative)
            if (!file.isFile) {
                problems.add("File mancante: $relative")
                return@forEach
            }
            val actual = Digests.sha256(file)
            // Only files that exist and were hashed are counted, so a manifest listing only
            // missing files reports zero checked.
            checked += 1
            if (actual != expected) problems.add("Hash diverso: $relative")
        }
        return ChecksumReport(checked, problems)
    }
}
