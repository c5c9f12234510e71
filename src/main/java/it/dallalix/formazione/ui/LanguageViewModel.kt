/*
 * Builds the language-selection screen for a course by reading its manifest, the language catalog
 * and the production data, then pairing each catalog option with its delivery entry through
 * LanguagePolicy. select saves a chosen code and then calls back. Each load call first resets
 * state to Loading, then ends in Ready or Failed.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader
import it.dallalix.formazione.domain.language.LanguagePolicy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LanguageViewModel @Inject constructor(
    private val source: ContentSource,
    private val settingsStore: SettingsStore
) : ViewModel() {

    private val loader = CoursePackLoader(source)

    private val _state = MutableStateFlow<ScreenState<LanguageScreen>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<LanguageScreen>> = _state.asStateFlow()

    fun load(courseId: String) {
        viewModelScope.launch {
            _state.value = ScreenState.Loading
            try {
                // The three reads run one after another on the IO dispatcher. The first exception
                // skips the remaining reads and is caught below.
                val manifest = withContext(Dispatchers.IO) { loader.loadManifest(courseId) }
                val catalog = withContext(Dispatchers.IO) { loader.loadCatalog() }
                val production = withContext(Dispatchers.IO) { loader.loadProduction(courseId) }
                val rows = catalog.map { option ->
                    val delivery = manifest.delivery[option.code]
                    LanguageRow(option, LanguagePolicy.resolve(option, delivery))
                }
                // Rows keep catalog order. The disclaimer is null when loadProduction returns
                // null.
                _state.value = ScreenState.Ready(
                    LanguageScreen(
                        manifest.defaultLessonId,
                        rows,
                        production?.disclaimerIt
                    )
                )
            } catch (e: Exception) {
                // Failed carries the exception's message, or a fixed Italian text when that
                // message is null.
                _state.value = ScreenState.Failed(e.message ?: "Lingue non disponibili.")
            }
        }
    }

    fun select(code: String, onDone: () -> Unit) {
        viewModelScope.launch {
            settingsStore.setLanguage(code)
            // onDone is called only after setLanguage has returned, inside viewModelScope.
            onDone()
        }
    }
}
