package it.dallalix.formazione.domain.content

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * Accesso ai file sotto una radice su filesystem.
 * Traduce i percorsi RELATIVI in file reali sotto la radice.
 */
class FileContentSource(private val root: File) : ContentSource {

    override fun readText(relativePath: String): String =
        resolved(relativePath).readText(Charsets.UTF_8)

    /**
     * False for directories as well as missing paths.
     */
    override fun exists(relativePath: String): Boolean = resolved(relativePath).isFile

    override fun open(relativePath: String): InputStream = FileInputStream(resolved(relativePath))

    override fun mediaUri(relativePath: String): String = resolved(relativePath).toURI().toString()

    /** Risolve e vieta l'evasione dalla radice del bundle (niente "..", niente path assoluti esterni). */
    private fun resolved(relativePath: String): File {
        val candidate = File(root, relativePath)
        val rootCanonical = root.canonicalFile
        // Canonical form resolves ".." segments and symbolic links before comparing.
        val candidateCanonical = candidate.canonicalFile
        // The added separator rejects siblings like "rootX" and the root itself; failure throws
        // IllegalArgumentException.
        require(candidateCanonical.path.startsWith(rootCanonical.path + File.separator)) {
            "Percorso non ammesso."
        }
        return candidateCanonical
    }
}
