/*
 * Passes the four assignment fields to the demo auth repository and reports the outcome through
 * two state flows: done on success, a fixed Italian message otherwise.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel

import it.dallalix.formazione.data.auth.DemoAuthRepository
import it.dallalix.formazione.domain.model.AuthResult

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AssignmentViewModel @Inject constructor(
    private val auth: DemoAuthRepository
) : ViewModel() {
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    private val _done = MutableStateFlow(false)
    val done: StateFlow<Boolean> = _done.asStateFlow()

    fun assign(firstName: String, lastName: String, company: String, classroom: String) {
        // Any result other than Success gets the same message; neither flow is cleared here, so an
        // earlier error stays set after a later success.
        when (auth.assign(firstName, lastName, company, classroom)) {
            is AuthResult.Success -> _done.value = true
            else -> _error.value =
                "Inserisci nome, cognome e azienda. Servono almeno due caratteri ciascuno."
        }
    }
}
