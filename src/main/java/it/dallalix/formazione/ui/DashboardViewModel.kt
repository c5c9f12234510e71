/*
 * Builds the dashboard screen state. For each course id from the pack loader, it assembles a card
 * from the manifest, the signed-in worker's newest saved session and the media duration summed
 * over all lessons. It then publishes Ready, or Failed if any step throws. A reload runs on every
 * language emission and once more after an update check reports changed content; reloads are
 * independent coroutines, so the last one to finish sets the state.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.dallalix.formazione.data.auth.DemoAuthRepository
import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.data.update.ContentUpdater
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader
import it.dallalix.formazione.domain.repository.LearningRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardViewModel @Inject constructor(
    private val source: ContentSource,
    private val repository: LearningRepository,
    private val auth: DemoAuthRepository,
    private val updater: ContentUpdater,
    settingsStore: SettingsStore
) : ViewModel() {
    private val loader = CoursePackLoader(source)
    private val _state = MutableStateFlow<ScreenState<DashboardUi>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<DashboardUi>> = _state.asStateFlow()
    private val language = settingsStore.language

    init {
        viewModelScope.launch {
            // The first emitted language triggers the initial load, and every later change of the
            // setting reloads with the new code.
            language.collect { requested -> reload(requested) }
        }
        viewModelScope.launch {
            // Runs alongside the collector; only a content change causes an extra reload, using
            // the language current at that moment.
            val report = updater.check(false)
            if (report.contentChanged) reload(settingsStore.language.first())
        }
    }

    fun reload(languageCode: String? = null) {
        viewModelScope.launch {
            _state.value = ScreenState.Loading
            try {
                val courses = withContext(Dispatchers.IO) {
                    // All manifest and lesson reads for every course run on the IO dispatcher; one
                    // failing course throws and turns the whole screen into Failed.
                    loader.loadCourseIds().map { courseId -> courseCard(courseId, languageCode) }
                }
                val session = auth.session()
                val displayName = session?.displayName?.takeIf { it.isNotBlank() } ?: "Discente da assegnare"
                // A course with zero countable time is in neither count, e.g. progress 1 with 0
                // ms; otherwise progress below 1 counts as in progress and 1 or more as finished.
                _state.value = ScreenState.Ready(
                    DashboardUi(
                        name = displayName,
                        courses = courses,
                        inProgressCount = courses.count { it.countableMs > 0 && it.demoProgress < 1f },
                        demoFinishedCount = courses.count { it.demoProgress >= 1f && it.countableMs > 0 },
                        language = languageCode
                    )
                )
            } catch (e: Exception) {
                // Falls back to a fixed message when the exception carries none.
                _state.value = ScreenState.Failed(e.message ?: "Errore di caricamento.")
            }
        }
    }

    /**
     * Returns one card; persisted progress is read only when a session exists, otherwise the card
     * shows zero time and zero progress.
     */
    private suspend fun courseCard(
        courseId: String,
        languageCode: String?
    ): DashboardCourse {
        val manifest = loader.loadManifest(courseId)
        val session = auth.session()
        val persisted = if (session == null) {
            null
        } else {
            // Tries the requested language first, then a fixed list; distinct drops a repeat when
            // the requested code is already in the list, and the most recently updated session
            // wins.
            listOfNotNull(languageCode, "it-IT", "en", "en-GB", "fr-FR").distinct()
                .mapNotNull { language ->
                    repository.getSession(
                        session.workerId,
                        courseId,
                        manifest.version,
                        language,
                        manifest.defaultLessonId
                    )
                }.maxByOrNull { it.updatedAtEpochMs }
        }
        // Uses the requested language if the manifest delivers it, else it-IT, else the first
        // delivered key; an empty delivery map makes first throw.
        val measuredLanguage = when {
            languageCode != null && manifest.delivery.containsKey(languageCode) ->
                languageCode
            manifest.delivery.containsKey("it-IT") -> "it-IT"
            else -> manifest.delivery.keys.first()
        }
        val measuredLesson = loader.loadLesson(
            courseId,
            manifest.defaultLessonId,
            measuredLanguage
        )
        // Loads every lesson of every module, not just the default one, to sum their media
        // durations.
        val measuredDuration = manifest.modules
            .flatMap { it.lessonIds }
            .sumOf { lessonId -> loader.loadLesson(courseId, lessonId, measuredLanguage).totalMediaMs }
        // Progress is completed cue keys over the default lesson's cue count, e.g. 3 of 12 gives
        // 0.25; a language mismatch or zero cues yields 0 and avoids division by zero.
        val cueProgress = if (persisted == null || persisted.language != measuredLesson.language || measuredLesson.totalCues == 0) {
            0f
        } else {
            persisted.completedCueKeys.size.toFloat() / measuredLesson.totalCues.toFloat()
        }
        // If neither the resolved language nor it-IT has a title or summary, getValue throws and
        // the reload fails.
        val resolved = languageCode ?: "it-IT"
        return DashboardCourse(
            courseId = manifest.courseId,
            lessonId = manifest.defaultLessonId,
            title = manifest.title[resolved] ?: manifest.title.getValue("it-IT"),
            summary = manifest.summary[resolved] ?: manifest.summary.getValue("it-IT"),
            countableMs = persisted?.countableMs ?: 0L,
            measuredMs = measuredDuration,
            targetMinutes = manifest.minimumDurationMinutes,
            demoProgress = cueProgress.coerceIn(0f, 1f),
            editorialStatus = manifest.editorialStatus,
            disclaimer = loader.loadProduction(courseId)?.disclaimerIt
        )
    }

}
