/*
 * Loads the language catalog off the main thread and publishes it as screen state, and stores the
 * user's chosen language code. load resets the state to Loading, reads the catalog through the
 * loader, sorts it, then emits Ready or Failed. select saves the code and then runs the callback.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader
import it.dallalix.formazione.domain.model.CatalogLanguage
import it.dallalix.formazione.domain.model.LanguageAvailability
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Elenco lingue del catalogo, riordinato per disponibilità
 * (AVAILABLE/AVAILABLE_DEMO in alto, poi IN_PREPARATION, poi NOT_AVAILABLE).
 */
class LanguageGateViewModel @Inject constructor(
    private val source: ContentSource,
    private val settingsStore: SettingsStore,
) : ViewModel() {

    /**
     * Built once from the injected source and reused on every load call.
     */
    private val loader = CoursePackLoader(source)

    /**
     * Starts as Loading, so collectors see a loading state until load finishes.
     */
    private val _state = MutableStateFlow<ScreenState<List<CatalogLanguage>>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<List<CatalogLanguage>>> = _state.asStateFlow()

    fun load() {
        viewModelScope.launch {
            _state.value = ScreenState.Loading
            try {
                // Catalog reading runs on the IO dispatcher, and the result is sorted back on the
                // coroutine's own dispatcher.
                val catalog = withContext(Dispatchers.IO) { loader.loadCatalog() }
                // Rank first, then nameIt breaks ties: an AVAILABLE_DEMO entry named "Tedesco"
                // (rank 0) still comes before an IN_PREPARATION "Arabo" (rank 1).
                val ordered = catalog.sortedWith(
                    compareBy<CatalogLanguage> { entry ->
                        when (entry.availability) {
                            // Full and demo languages share rank 0, so they are mixed together and
                            // ordered by name.
                            LanguageAvailability.AVAILABLE,
                            LanguageAvailability.AVAILABLE_DEMO,
                            -> 0
                            LanguageAvailability.IN_PREPARATION -> 1
                            LanguageAvailability.NOT_AVAILABLE -> 2
                        }
                    }.thenBy { entry -> entry.nameIt }
                )
                _state.value = ScreenState.Ready(ordered)
            } catch (e: Exception) {
                // A fixed message is used when the exception carries none.
                _state.value = ScreenState.Failed(e.message ?: "Lingue non disponibili.")
            }
        }
    }

    fun select(code: String, onDone: () -> Unit) {
        viewModelScope.launch {
            settingsStore.setLanguage(code)
            // Runs only after setLanguage has returned.
            onDone()
        }
    }
}
