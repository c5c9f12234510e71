/*
 * Checks a configured HTTPS base address for new content files and a newer app build, and turns
 * the outcome into an UpdateReport holding a user-facing message and a flag that is true when at
 * least one file was downloaded. check serializes calls with a mutex, applies a quiet period, and
 * then runs runUpdate on the IO dispatcher. runUpdate fetches and decodes manifest.json, asks
 * UpdatePolicy which files are missing or have a different hash, and streams each one through
 * downloadTo. downloadTo checks size and SHA-256 while reading, before LayeredContentSource stores
 * the file. If the manifest lists a newer versionCode, the APK is verified the same way and passed
 * to AppUpdateInstaller.
 */
package it.dallalix.formazione.data.update

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import it.dallalix.formazione.BuildConfig
import it.dallalix.formazione.data.content.LayeredContentSource
import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.domain.update.RemoteApp
import it.dallalix.formazione.domain.update.RemoteCatalog
import it.dallalix.formazione.domain.update.RemoteFile
import it.dallalix.formazione.domain.update.UpdatePolicy

import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Controllo aggiornamenti: scarica il manifest, verifica l'hash di ogni file e inserisce i
 * contenuti nuovi. Se nel manifest c'è un'app più nuova, scarica l'APK e la installa (Android chiede
 * conferma). Tutto su HTTPS, limiti di dimensione, hash obbligatorio.
 */
@Singleton
class ContentUpdater @Inject constructor(
    @ApplicationContext private val context: Context,
    private val settingsStore: SettingsStore,
    private val content: LayeredContentSource,
    private val installer: AppUpdateInstaller,
) {
    /**
     * Unknown manifest fields are ignored, so extra keys added on the server do not break
     * decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Redirects are not followed, so a 3xx reply reaches the isSuccessful check, which accepts
     * only 2xx codes, and the download throws.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(true)
        .build()

    /** Serializza i controlli: due controlli non si scavalcano. */
    private val mutex = Mutex()

    /** Esegue un controllo completo; [force] ignora il limite anti-spam. */
    suspend fun check(force: Boolean): UpdateReport = mutex.withLock {
        // A null from normalizeBaseUrl ends the check with a report, before any throttling or
        // network access.
        val base = UpdatePolicy.normalizeBaseUrl(settingsStore.updateBaseUrl())
            ?: return UpdateReport(
                "Indirizzo aggiornamenti mancante o non valido. Nelle impostazioni inserisci un indirizzo HTTPS, per esempio https://tuodominio.it/formazione.",
                false,
            )
        val now = System.currentTimeMillis()
        // QUIET_MS is 15 minutes, so without force a check 10 minutes after the last recorded one
        // returns at once.
        if (!force && now - settingsStore.lastUpdateCheck() < QUIET_MS) {
            return UpdateReport("Controllo già eseguito di recente.", false)
        }
        try {
            // markUpdateCheck runs only on success paths, so a failed attempt leaves the timestamp
            // unchanged and the next check is not throttled. Network off the main thread.
            withContext(Dispatchers.IO) { runUpdate(base, now) }
        } catch (e: Exception) {
            // Any exception from the update run, such as an HTTP error, a bad hash or a decoding
            // failure, becomes a report with changed = false.
            UpdateReport(e.message ?: "Aggiornamento non riuscito.", false)
        }
    }

    private suspend fun runUpdate(base: String, now: Long): UpdateReport {
        val catalog = fetchCatalog(base)
        // Già presenti in cache con lo stesso hash: niente download.
        val missing = UpdatePolicy.filesToFetch(catalog.files) { content.sha256(it) }

        var updated = 0
        // A failure partway through throws out of the loop. Files stored before it stay in place,
        // and the check is not marked.
        for (file in missing) {
            downloadContent(base, file)
            updated++
        }

        val remoteApp = catalog.app
        // The null test is repeated here so remoteApp is smart-cast to non-null for the calls
        // below.
        if (UpdatePolicy.shouldInstallApp(remoteApp, BuildConfig.VERSION_CODE) && remoteApp != null) {
            val apk = downloadApk(base, remoteApp)
            // When installing is not allowed, the verified APK stays in the cache. The check is
            // still marked, so the quiet period applies.
            if (!installer.canInstall()) {
                settingsStore.markUpdateCheck(now)
                return UpdateReport(
                    "Contenuti aggiornati: $updated file. L'app ${remoteApp.versionName} è pronta, ma il tablet deve consentire l'installazione da questa applicazione.",
                    updated > 0,
                )
            }
            installer.install(apk)
            settingsStore.markUpdateCheck(now)
            return UpdateReport(
                "Contenuti aggiornati: $updated file. Conferma l'installazione dell'app ${remoteApp.versionName}.",
                updated > 0,
            )
        }

        // This point is reached only when no app install was attempted.
        settingsStore.markUpdateCheck(now)
        val msg = when {
            updated == 0 -> "Nessun contenuto nuovo. L'app installata è la ${BuildConfig.VERSION_NAME}."
            else -> "Scaricati $updated file. I corsi nuovi si vedono tornando alla home."
        }
        return UpdateReport(msg, updated > 0)
    }

    // ---- Manifest -------------------------------------------------------------------------------

    private fun fetchCatalog(base: String): RemoteCatalog {
        // The manifest is always read from base + "/manifest.json" and capped at MAX_MANIFEST
        // bytes.
        val body = getBytes("$base/manifest.json", MAX_MANIFEST)
        val wire = json.decodeFromString(ManifestWire.serializer(), String(body, Charsets.UTF_8))
        // Hashes are lowercased here, so they match the lowercase hex that downloadTo computes.
        val files = wire.files.map { RemoteFile(it.path, it.sha256.lowercase()) }
        val app = wire.app?.let {
            RemoteApp(
                versionCode = it.versionCode,
                versionName = it.versionName,
                apkPath = it.apkPath,
                sha256 = it.sha256.lowercase(),
            )
        }
        return RemoteCatalog(files, app)
    }

    // ---- Download -------------------------------------------------------------------------------

    private fun downloadContent(base: String, file: RemoteFile) {
        // All content downloads reuse one temporary file. This works because the mutex in check
        // allows only one run at a time, and storeVerified consumes the file before the next
        // download.
        val tmp = File(context.cacheDir, "update-part.tmp")
        downloadTo("$base/content/${file.path}", tmp, MAX_CONTENT, file.sha256)
        // Atterra in cache solo se l'hash torna (lo verifica già downloadTo).
        content.storeVerified(file.path, tmp)
    }

    private fun downloadApk(base: String, app: RemoteApp): File {
        val apk = File(context.cacheDir, "update-app.apk")
        downloadTo("$base/${app.apkPath}", apk, MAX_APK, app.sha256)
        return apk
    }

    /**
     * Scarica [url] in [dest], rifiutando redirect non-HTTPS, file oltre [maxBytes] e hash diverso
     * da [expectedSha] (si calcola durante la lettura: niente releggere il file).
     */
    private fun downloadTo(url: String, dest: File, maxBytes: Long, expectedSha: String) {
        // Any earlier file at dest is deleted, so a failed download never leaves stale data that
        // looks complete.
        dest.parentFile?.mkdirs()
        if (dest.exists()) dest.delete()
        val resp = client.newCall(Request.Builder().url(url).build()).execute()
        resp.use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Download non riuscito (${response.code}) per $url")
            }
            // The scheme check uses the URL of the request that produced the response.
            val finalUrl = response.request.url
            if (finalUrl.scheme != "https") {
                throw IllegalStateException("Il file non arriva da HTTPS.")
            }
            val source = response.body?.byteStream() ?: throw IllegalStateException("Risposta vuota.")
            val digest = MessageDigest.getInstance("SHA-256")
            var written = 0L
            source.use { input ->
                dest.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        written += read
                        // The size limit is checked for each chunk before it is hashed or written.
                        // With MAX_CONTENT at 83,886,080 bytes, a chunk that goes past that total
                        // throws.
                        if (written > maxBytes) {
                            throw IllegalStateException("File oltre la dimensione ammessa.")
                        }
                        digest.update(buffer, 0, read)
                        output.write(buffer, 0, read)
                    }
                }
            }
            // Each byte is formatted as two lowercase hex digits, giving a 64-character string for
            // SHA-256.
            val actual = digest.digest().joinToString("") { "%02x".format(it) }
            if (!actual.equals(expectedSha, ignoreCase = true)) {
                // On a mismatch the written file is deleted before throwing, so callers never see
                // an unverified file.
                dest.delete()
                throw IllegalStateException("Hash non coincidente. Il file non è stato tenuto.")
            }
        }
    }

    private fun getBytes(url: String, maxBytes: Int): ByteArray {
        val resp = client.newCall(Request.Builder().url(url).build()).execute()
        resp.use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Manifest non raggiungibile (${response.code}).")
            }
            if (response.request.url.scheme != "https") {
                throw IllegalStateException("Il manifest non arriva da HTTPS.")
            }
            // The whole body is read into memory first, so the MAX_MANIFEST check runs after
            // reading rather than during it.
            val bytes = response.body?.bytes() ?: throw IllegalStateException("Manifest vuoto.")
            if (bytes.size > maxBytes) throw IllegalStateException("Manifest troppo grande.")
            return bytes
        }
    }

    private companion object {
        /**
         * 15 × 60 × 1000 = 900,000 ms. The byte limits are 2,000,000 bytes for the manifest, 80
         * MiB for content files and 180 MiB for the APK.
         */
        const val QUIET_MS = 15 * 60 * 1000L
        const val MAX_MANIFEST = 2_000_000
        const val MAX_CONTENT = 80L * 1024 * 1024
        const val MAX_APK = 180L * 1024 * 1024
    }
}
