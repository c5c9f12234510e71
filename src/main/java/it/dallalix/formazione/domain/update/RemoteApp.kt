/*
 * Describes a remote app build: version, APK path and expected SHA-256 hash.
 */
package it.dallalix.formazione.domain.update

data class RemoteApp(
    val versionCode: Int,
    val versionName: String,
    val apkPath: String,
    val sha256: String
)
