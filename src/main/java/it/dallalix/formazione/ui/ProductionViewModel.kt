/*
 * Builds the production screen for one course. load reads the production sheet, the manifest and
 * the default lesson off the main thread, and merges them into a ProductionUi. The result, or any
 * failure message, is published through state. Loading is shown first on every call.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader
import it.dallalix.formazione.domain.pipeline.PackageReadiness
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ProductionViewModel @Inject constructor(private val source: ContentSource) : ViewModel() {
    /**
     * The loader is built here from the injected source rather than injected itself.
     */
    private val loader = CoursePackLoader(source)
    private val _state = MutableStateFlow<ScreenState<ProductionUi>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<ProductionUi>> = _state.asStateFlow()

    fun load(courseId: String) {
        viewModelScope.launch {
            // Resetting to Loading first means a reload never shows the previous course's data
            // while fetching.
            _state.value = ScreenState.Loading
            try {
                val ui = withContext(Dispatchers.IO) {
                    // A missing sheet throws through error(), so the catch turns its message into
                    // a Failed state instead of crashing.
                    val production = loader.loadProduction(courseId)
                        ?: error("Scheda di produzione assente.")
                    val manifest = loader.loadManifest(courseId)
                    // The measured duration comes from the default lesson in the source locale
                    // only. The title prefers the it-IT entry and falls back to courseId when that
                    // key is absent.
                    val lesson = loader.loadLesson(courseId, manifest.defaultLessonId, production.sourceLocale)
                    ProductionUi(
                        title = manifest.title["it-IT"] ?: courseId,
                        disclaimer = production.disclaimerIt,
                        measuredMs = lesson.totalMediaMs,
                        targetMinutes = production.targetMinutes,
                        publicationAllowed = production.publicationAllowed,
                        rows = production.locales.map { (code, locale) ->
                            ProductionRow(code, locale, PackageReadiness.canPreview(locale), PackageReadiness.canPublish(locale))
                        },
                    )
                }
                _state.value = ScreenState.Ready(ui)
            } catch (e: Exception) {
                // A failure with no message gets a fixed fallback text.
                _state.value = ScreenState.Failed(e.message ?: "Scheda non disponibile.")
            }
        }
    }
}
