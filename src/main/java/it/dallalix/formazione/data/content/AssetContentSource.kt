package it.dallalix.formazione.data.content

import android.content.res.AssetManager
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.update.UpdatePolicy
import java.io.InputStream

class AssetContentSource(
    private val assets: AssetManager,
) : ContentSource {
    override fun readText(relativePath: String): String =
        open(relativePath).bufferedReader().use { reader -> reader.readText() }

    /**
     * Any exception, including a path rejected by requireRelative, counts as absent.
     */
    override fun exists(relativePath: String): Boolean =
        try {
            open(relativePath).close()
            true
        } catch (e: Exception) {
            false
        }

    /**
     * The path is validated before it reaches AssetManager, so invalid paths throw here.
     */
    override fun open(relativePath: String): InputStream =
        assets.open(UpdatePolicy.requireRelative(relativePath))

    override fun mediaUri(relativePath: String): String =
        "asset:///${UpdatePolicy.requireRelative(relativePath)}"
}
