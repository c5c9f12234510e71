/*
 * Rebuilds the course card list on every language emission, loading each course's manifest,
 * lessons and production data on the IO dispatcher. State starts as Loading, then each emission
 * sets Ready or Failed; an exception from any course fails the whole list.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CoursesViewModel @Inject constructor(private val source: ContentSource, settingsStore: SettingsStore) : ViewModel() {
    private val loader = CoursePackLoader(source)
    private val _state = MutableStateFlow<ScreenState<List<CourseCardUi>>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<List<CourseCardUi>>> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // collect handles emissions one at a time, each load finishing before the next
            // language is applied.
            settingsStore.language.collect { language ->
                try {
                    _state.value = ScreenState.Ready(withContext(Dispatchers.IO) {
                        loader.loadCourseIds().map { courseId ->
                            val manifest = loader.loadManifest(courseId)
                            // A null language means it-IT; a missing translation also falls back
                            // to it-IT, and getValue throws if that is absent too, reaching the
                            // catch.
                            val lang = language ?: "it-IT"
                            // Media duration is measured on the Italian delivery when present, otherwise on the first one
                            val measuredLanguage = if (manifest.delivery.containsKey("it-IT")) "it-IT" else manifest.delivery.keys.first()
                            // Sums totalMediaMs over every lesson of every module, e.g. 60000 and
                            // 90000 ms give 150000, whatever the display language.
                            val measured = manifest.modules.flatMap { it.lessonIds }.sumOf { loader.loadLesson(courseId, it, measuredLanguage).totalMediaMs }
                            CourseCardUi(
                                manifest,
                                manifest.title[lang] ?: manifest.title.getValue("it-IT"),
                                manifest.summary[lang] ?: manifest.summary.getValue("it-IT"),
                                measured,
                                loader.loadProduction(courseId)?.disclaimerIt
                            )
                        }
                    })
                } catch (exception: Exception) {
                    // A null exception message falls back to a generic Italian text.
                    _state.value = ScreenState.Failed(exception.message ?: "Corso non disponibile.")
                }
            }
        }
    }
}
