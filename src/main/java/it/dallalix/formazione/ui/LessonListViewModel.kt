/*
 * Turns a course manifest into one flat list of lesson picks, one per lesson id, each labelled
 * with its module's title. The manifest is read and the list is built on the IO dispatcher. State
 * goes from Loading to Ready, or to Failed on any exception.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LessonListViewModel @Inject constructor(
    private val source: ContentSource
) : ViewModel() {

    private val loader = CoursePackLoader(source)

    private val _state = MutableStateFlow<ScreenState<List<LessonPickUi>>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<List<LessonPickUi>>> = _state.asStateFlow()

    /**
     * language is used directly as a key into each module's title map, alongside the "it-IT"
     * fallback key.
     */
    fun load(courseId: String, language: String) {
        viewModelScope.launch {
            _state.value = ScreenState.Loading
            try {
                val picks = withContext(Dispatchers.IO) {
                    val manifest = loader.loadManifest(courseId)
                    // flatMap keeps module order and then lesson order. Modules with lessons [a,
                    // b] and [c] give a, b, c, and a and b share the first module's title.
                    // Duplicate lesson ids are kept.
                    manifest.modules.flatMap { module ->
                        module.lessonIds.map { lessonId ->
                            // Title in the chosen language, else Italian, else the lesson id.
                            val title = module.title[language]
                                ?: module.title["it-IT"]
                                ?: lessonId
                            LessonPickUi(lessonId, title)
                        }
                    }
                }
                _state.value = ScreenState.Ready(picks)
            } catch (e: Exception) {
                // The exception message is shown, or a fixed Italian text when it is null.
                _state.value = ScreenState.Failed(e.message ?: "Moduli non disponibili.")
            }
        }
    }
}
