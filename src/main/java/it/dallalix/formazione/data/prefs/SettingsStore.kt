/*
 * Persists accessibility preferences, the course language, the update server's base URL and the
 * last update-check time in one preferences DataStore reached through the application context.
 * Read-side flows map each stored snapshot to domain values and fill in defaults for absent keys.
 * Suspend setters write through edit. The update URL gets a default in two places: when it is
 * read, and once on disk through ensureDefaultUpdateUrl.
 */
package it.dallalix.formazione.data.prefs

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import it.dallalix.formazione.domain.model.AccessibilitySettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class SettingsStore @Inject constructor(@ApplicationContext private val context: Context) {
    private companion object {
        val SUBTITLES = booleanPreferencesKey("subtitles")
        val FONT = floatPreferencesKey("font_scale")
        val CONTRAST = booleanPreferencesKey("high_contrast")
        val RATE = floatPreferencesKey("speech_rate")
        val LANGUAGE = stringPreferencesKey("course_language")
        val UPDATE_URL = stringPreferencesKey("update_base_url")
        val UPDATE_CHECK = longPreferencesKey("update_check_epoch")
    }

    /**
     * Absent keys give subtitles on, font scale 1, contrast off and speech rate 1, so a fresh
     * install still emits complete settings.
     */
    val settings: Flow<AccessibilitySettings> = context.settingsDataStore.data.map {
        AccessibilitySettings(
            subtitlesEnabled = it[SUBTITLES] ?: true,
            fontScale = it[FONT] ?: 1f,
            highContrast = it[CONTRAST] ?: false,
            speechRate = it[RATE] ?: 1f,
        )
    }
    /**
     * Emits null until setLanguage has stored a code.
     */
    val language: Flow<String?> = context.settingsDataStore.data.map { it[LANGUAGE] }

    /** Base URL per il controllo aggiornamenti; valore predefinito se assente o vuoto. */
    val updateBaseUrl: Flow<String> = context.settingsDataStore.data.map {
        it[UPDATE_URL]?.takeIf { v -> v.isNotBlank() } ?: "https://training.example"
    }
    /**
     * Takes the current value once from the flow instead of collecting it.
     */
    suspend fun updateBaseUrl(): String = updateBaseUrl.first()
    suspend fun setUpdateBaseUrl(url: String) {
        context.settingsDataStore.edit { it[UPDATE_URL] = url.trim() }
    }

    /** Salva l'URL predefinito solo se non ne è ancora memorizzato uno. */
    suspend fun ensureDefaultUpdateUrl() {
        // Reads a single snapshot, and a blank stored value counts as missing, the same rule the
        // updateBaseUrl flow applies.
        val current = context.settingsDataStore.data.first()[UPDATE_URL]
        val baked = "https://training.example".trim()
        if (current.isNullOrBlank() && baked.isNotBlank()) {
            setUpdateBaseUrl(baked)
        }
    }

    /** Ultimo controllo aggiornamenti (epoch ms). */
    suspend fun lastUpdateCheck(): Long = context.settingsDataStore.data.first()[UPDATE_CHECK] ?: 0L
    /**
     * Overwrites the previous time; before the first call, lastUpdateCheck returns 0.
     */
    suspend fun markUpdateCheck(epochMs: Long) {
        context.settingsDataStore.edit { it[UPDATE_CHECK] = epochMs }
    }

    suspend fun update(settings: AccessibilitySettings) {
        // All four fields are written in one edit, so collectors of settings see them change
        // together.
        context.settingsDataStore.edit {
            it[SUBTITLES] = settings.subtitlesEnabled
            it[FONT] = settings.fontScale
            it[CONTRAST] = settings.highContrast
            it[RATE] = settings.speechRate
        }
    }
    suspend fun setLanguage(code: String) {
        // Stores the code as given, without the trimming that setUpdateBaseUrl applies.
        context.settingsDataStore.edit { it[LANGUAGE] = code }
    }
}
