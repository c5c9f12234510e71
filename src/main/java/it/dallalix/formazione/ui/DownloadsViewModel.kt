/*
 * Backs a downloads screen for course content. load() reads the course ids, takes the manifest of
 * the first course, checks every course's files against its checksum list, counts pending events
 * and measures free storage, then publishes Ready or Failed. checkUpdates() and sync() start an
 * update check or a background sync and then call load() again. The updating and updateMessage
 * flows report the update check apart from the screen state.
 */
package it.dallalix.formazione.ui

import android.content.Context
import android.os.StatFs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import it.dallalix.formazione.data.sync.ValidationSyncWorker
import it.dallalix.formazione.data.update.AppUpdateInstaller
import it.dallalix.formazione.data.update.ContentUpdater
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader
import it.dallalix.formazione.domain.content.Digests
import it.dallalix.formazione.domain.repository.LearningRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class DownloadsViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val source: ContentSource,
    private val repository: LearningRepository,
    private val updater: ContentUpdater,
    private val installer: AppUpdateInstaller
) : ViewModel() {
    /**
     * The loader reads from the same source that verifyCourse reads checksums and files from.
     */
    private val loader = CoursePackLoader(source)
    private val _state = MutableStateFlow<ScreenState<DownloadUi>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<DownloadUi>> = _state.asStateFlow()
    /**
     * This text is shown until the first checkUpdates() result replaces it.
     */
    private val _updateMessage = MutableStateFlow(
        "All'apertura della home, se l'indirizzo è impostato, il tablet controlla da solo."
    )
    val updateMessage: StateFlow<String> = _updateMessage.asStateFlow()
    private val _updating = MutableStateFlow(false)
    val updating: StateFlow<Boolean> = _updating.asStateFlow()

    fun load() {
        viewModelScope.launch {
            try {
                val courses = withContext(Dispatchers.IO) { loader.loadCourseIds() }
                // If the course list is empty, first() throws and the catch below turns the screen
                // into Failed.
                val manifest = withContext(Dispatchers.IO) { loader.loadManifest(courses.first()) }
                val report = withContext(Dispatchers.IO) {
                    // Each course report is separated from the next by a blank line.
                    courses.joinToString("\n\n") { verifyCourse(it) }
                }
                val pending = withContext(Dispatchers.IO) { repository.pendingEvents().size }
                // Integer division truncates, so 1,572,864 available bytes give 1 MB.
                val free = StatFs(context.filesDir.absolutePath).availableBytes / (1024 * 1024)
                _state.value = ScreenState.Ready(
                    DownloadUi(
                        courseId = manifest.courseId,
                        version = manifest.version,
                        editorialStatus = manifest.editorialStatus,
                        report = report,
                        pendingEvents = pending,
                        freeMb = free
                    )
                )
            } catch (e: Exception) {
                // This fallback text is used when the exception carries no message.
                _state.value = ScreenState.Failed(e.message ?: "Pacchetto non verificabile.")
            }
        }
    }

    fun checkUpdates() {
        viewModelScope.launch {
            // The flag stays true for the whole suspended check, so the UI can show progress
            // meanwhile.
            _updating.value = true
            val result = updater.check(true)
            _updateMessage.value = result.message
            _updating.value = false
            // The screen reloads so the manifest version and report reflect any content the check
            // brought in.
            load()
        }
    }

    fun allowInstall() {
        installer.openInstallPermission()
    }

    fun sync() {
        // REPLACE cancels any queued or running "validation-sync" work, so only the newest request
        // stays.
        val request = OneTimeWorkRequest.Builder(ValidationSyncWorker::class.java).build()
        WorkManager.getInstance(context).enqueueUniqueWork(
            "validation-sync", ExistingWorkPolicy.REPLACE, request
        )
        // load() runs at once without waiting for the worker, so the pending count may predate the
        // sync.
        load()
    }

    // Each checksum line is "<sha256>  <relative path>"; blank lines and '#' comments are skipped.
    private fun verifyCourse(courseId: String): String {
        val hashes = source.readText("courses/$courseId/checksums.sha256")
        val problems = hashes.lineSequence()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .mapNotNull {
                // With limit 2, a path that contains two spaces stays whole. A line with only one
                // space splits into one part and is reported as invalid.
                val parts = it.split("  ", limit = 2)
                if (parts.size != 2) return@mapNotNull "Riga non valida"
                val path = parts[1].trim()
                val full = "courses/$courseId/$path"
                if (!source.exists(full)) {
                    return@mapNotNull "Manca $path"
                }
                // Each listed file is read fully into memory before hashing.
                val actual = Digests.sha256(source.open(full).use { it.readBytes() })
                // The expected hash is lowercased, so uppercase hex in the list still matches.
                val expected = parts[0].trim().lowercase()
                // Matching entries map to null and are dropped, so problems holds only failures.
                if (actual == expected) null else "Hash diverso: $path"
            }
            .toList()
        return buildString {
            append(courseId).append(": ")
            if (problems.isEmpty()) {
                // The same filter as above is applied, so the count equals the number of entries
                // that were checked.
                val count = hashes.lineSequence().count { it.isNotBlank() && !it.startsWith("#") }
                append("integrità verificata su $count file. Bozza, non una pubblicazione firmata.")
            } else append(problems.joinToString("\n"))
        }
    }
}
