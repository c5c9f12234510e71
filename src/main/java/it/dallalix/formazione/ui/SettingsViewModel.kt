/*
 * Exposes the stored accessibility settings and the update base URL as StateFlows, and forwards
 * edits to SettingsStore from viewModelScope coroutines.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.domain.model.AccessibilitySettings

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SettingsViewModel @Inject constructor(private val settingsStore: SettingsStore) : ViewModel() {
    /**
     * The store stays collected for 5 seconds after the last subscriber leaves; until it emits,
     * readers see default AccessibilitySettings.
     */
    val settings: StateFlow<AccessibilitySettings> = settingsStore.settings.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AccessibilitySettings())
    val updateBaseUrl: StateFlow<String> = settingsStore.updateBaseUrl.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "")
    /**
     * The write is launched and not awaited; the new value reaches settings through the store's
     * flow.
     */
    fun update(settings: AccessibilitySettings) { viewModelScope.launch { settingsStore.update(settings) } }
    fun saveUpdateUrl(url: String) { viewModelScope.launch { settingsStore.setUpdateBaseUrl(url) } }
}
