/*
 * Holds the app shell's state: the accessibility settings and chosen language from SettingsStore
 * become StateFlows, while session checks and logout go straight to DemoAuthRepository. Language
 * changes are written through the store and come back to the UI only through the `language` flow.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import it.dallalix.formazione.data.auth.DemoAuthRepository
import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.domain.auth.LearnerAssignment
import it.dallalix.formazione.domain.model.AccessibilitySettings
import it.dallalix.formazione.domain.model.LocalSession
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ShellViewModel @Inject constructor(
    private val auth: DemoAuthRepository,
    private val settingsStore: SettingsStore,
) : ViewModel() {

    /**
     * WhileSubscribed(5_000) keeps reading the store for five seconds after the last collector
     * leaves, so a quick resubscribe, such as on rotation, does not restart it; a default
     * AccessibilitySettings() is shown until the store emits.
     */
    val settings = settingsStore.settings.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AccessibilitySettings())
    val language = settingsStore.language.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    fun setLanguage(code: String) {
        // Runs in viewModelScope, so it returns at once and is cancelled if the ViewModel is
        // cleared.
        viewModelScope.launch { settingsStore.setLanguage(code) }
    }

    fun session(): LocalSession? = auth.session()

    /** True quando c'è una sessione ma il discente non risulta ancora assegnato. */
    fun needsAssignment(): Boolean = auth.session()?.let { !LearnerAssignment.isAssigned(it) } ?: false

    fun logout() = auth.logout()
}
