/*
 * Checks a remote update catalog before anything is downloaded or installed. Base URLs must be
 * plain HTTPS, content paths must be relative and under courses/ or translations/, and hashes must
 * be 64 hex digits in either case. filesToFetch and shouldInstallApp apply these checks and
 * compare entries with local state to decide what work to do.
 */
package it.dallalix.formazione.domain.update

import java.net.URI

object UpdatePolicy {
    private val sha256Pattern = Regex("^[0-9a-f]{64}$")
    private val apkPattern = Regex("^app/[A-Za-z0-9._-]+\\.apk$")

    fun normalizeBaseUrl(raw: String): String? {
        val value = raw.trim().trimEnd('/')
        // Length is checked after trimming whitespace and trailing slashes.
        if (value.length !in 12..200) return null
        val uri = runCatching { URI(value) }.getOrNull() ?: return null
        // Returns the trimmed string rather than the parsed URI, and refuses credentials, queries
        // and fragments.
        return if (uri.scheme.equals("https", true) &&
            !uri.host.isNullOrBlank() &&
            uri.userInfo == null &&
            uri.rawQuery.isNullOrBlank() &&
            uri.rawFragment.isNullOrBlank()
        ) value else null
    }

    fun requireRelative(path: String): String =
        cleanRelative(path) ?: throw IllegalArgumentException("Percorso non ammesso.")

    // Rejects absolute paths, drive/scheme prefixes and empty or dot segments.
    fun cleanRelative(path: String): String? {
        // Backslashes become slashes first, so a Windows-style path gets the same checks.
        val value = path.replace('\\', '/').trim()
        if (value.isEmpty() || value.startsWith("/") || value.contains(':')) return null
        val segments = value.split('/')
        if (segments.any { it.isBlank() || it == "." || it == ".." }) return null
        return segments.joinToString("/")
    }

    fun acceptContentPath(path: String): Boolean {
        val clean = cleanRelative(path) ?: return false
        return clean.startsWith("courses/") || clean.startsWith("translations/")
    }

    fun acceptFile(file: RemoteFile): Boolean =
        acceptContentPath(file.path) && sha256Pattern.matches(file.sha256.lowercase())

    fun acceptApp(app: RemoteApp): Boolean =
        app.versionCode > 0 &&
            app.versionName.isNotBlank() &&
            apkPattern.matches(app.apkPath) &&
            sha256Pattern.matches(app.sha256.lowercase())

    fun filesToFetch(files: List<RemoteFile>, localHash: (String) -> String?): List<RemoteFile> =
        files.filter { acceptFile(it) && !it.sha256.equals(localHash(it.path), ignoreCase = true) }

    fun shouldInstallApp(app: RemoteApp?, installedVersionCode: Int): Boolean =
        app != null && acceptApp(app) && app.versionCode > installedVersionCode
}
