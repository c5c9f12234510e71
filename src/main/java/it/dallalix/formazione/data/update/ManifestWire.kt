package it.dallalix.formazione.data.update

import kotlinx.serialization.Serializable

/** Forma su rete di `manifest.json`; ContentUpdater la converte in RemoteCatalog. */
@Serializable
data class ManifestWire(val files: List<FileWire>, val app: AppWire? = null) {
    @Serializable
    data class FileWire(val path: String, val sha256: String)

    @Serializable
    data class AppWire(val versionCode: Int, val versionName: String, val apkPath: String, val sha256: String)
}
