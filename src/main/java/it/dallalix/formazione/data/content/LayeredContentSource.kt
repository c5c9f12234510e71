/*
 * Resolves content by looking in the update overlay first and falling back to the asset source.
 * sha256 hashes the copy that would currently be served. storeVerified moves a staged file into
 * the overlay, so later reads pick it up without touching the assets.
 */
package it.dallalix.formazione.data.content

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.Digests
import it.dallalix.formazione.domain.update.UpdatePolicy
import java.io.File
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Serve prima l'overlay degli aggiornamenti e retrocede agli asset integrati.
 * Il path viene verificato canonicamente prima di ogni accesso al filesystem.
 */
@Singleton
class LayeredContentSource @Inject constructor(
    @ApplicationContext context: Context,
) : ContentSource {
    private val assets = AssetContentSource(context.assets)
    private val overlayRoot = File(context.filesDir, "updates/content")

    override fun readText(relativePath: String): String {
        val overlay = overlayFile(relativePath)
        // isFile is false both for missing paths and for directories, so either case falls back to
        // the assets.
        if (overlay.isFile) return overlay.readText()
        return assets.readText(relativePath)
    }

    override fun exists(relativePath: String): Boolean =
        overlayFile(relativePath).isFile || assets.exists(relativePath)

    override fun open(relativePath: String): InputStream {
        val overlay = overlayFile(relativePath)
        return if (overlay.isFile) overlay.inputStream() else assets.open(relativePath)
    }

    override fun mediaUri(relativePath: String): String {
        val overlay = overlayFile(relativePath)
        return if (overlay.isFile) overlay.toURI().toString() else assets.mediaUri(relativePath)
    }

    /**
     * Returns null only when the asset cannot be opened. A path rejected by overlayFile throws
     * before the try is reached.
     */
    fun sha256(relativePath: String): String? {
        val overlay = overlayFile(relativePath)
        if (overlay.isFile) return Digests.sha256(overlay)
        return try {
            assets.open(relativePath).use { stream -> Digests.sha256(stream.readBytes()) }
        } catch (e: Exception) {
            null
        }
    }

    @Throws(IOException::class)
    fun storeVerified(relativePath: String, staged: File) {
        val destination = overlayFile(relativePath)
        destination.parentFile?.mkdirs()
        // The old file is removed first. If that fails, an IllegalStateException is thrown and the
        // staged file stays where it was.
        if (destination.exists() && !destination.delete()) {
            throw IllegalStateException("Non riesco a sostituire $relativePath.")
        }
        // When renameTo returns false, for example across filesystems, the file is copied over and
        // the staged file is deleted.
        if (!staged.renameTo(destination)) {
            staged.copyTo(destination, overwrite = true)
            staged.delete()
        }
    }

    private fun overlayFile(relativePath: String): File {
        val clean = UpdatePolicy.requireRelative(relativePath)
        // Canonical forms resolve "..", so "a/../../x" lands outside the root and fails the check.
        // Adding the separator rejects the root itself and sibling folders such as "content2".
        val root = overlayRoot.canonicalFile
        val target = File(root, clean).canonicalFile
        require(target.path.startsWith(root.path + File.separator)) { "Percorso non ammesso." }
        return target
    }
}
