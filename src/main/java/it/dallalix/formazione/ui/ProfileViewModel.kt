/*
 * Exposes the signed-in learner, the saved language and logout for the profile screen, delegating
 * to the auth repository and settings store.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import it.dallalix.formazione.data.auth.DemoAuthRepository
import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.domain.model.DemoProfile
import it.dallalix.formazione.domain.model.LocalSession
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val auth: DemoAuthRepository,
    settingsStore: SettingsStore,
) : ViewModel() {
    val language: Flow<String?> = settingsStore.language

    /**
     * Reads the session anew on each call, with nothing cached.
     */
    fun learner(): LocalSession? = auth.session()

    /**
     * Always returns the same fixed role label.
     */
    fun role(): String = DemoProfile.ROLE

    fun logout() {
        auth.logout()
    }
}
