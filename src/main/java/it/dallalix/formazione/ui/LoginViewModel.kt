/*
 * Turns a login attempt into UI state: login asks the auth repository once and records the outcome
 * in two observable flows. A successful attempt raises done, and a refused one leaves done false
 * and puts a fixed code into error.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import it.dallalix.formazione.data.auth.DemoAuthRepository
import it.dallalix.formazione.domain.model.AuthResult
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class LoginViewModel @Inject constructor(private val auth: DemoAuthRepository) : ViewModel() {
    /**
     * Stays null until a failed attempt, then holds one of two fixed codes.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _done = MutableStateFlow(false)
    val done: StateFlow<Boolean> = _done.asStateFlow()

    /**
     * Runs the check synchronously on the caller's thread, with no coroutine.
     */
    fun login(code: String, password: String) {
        when (auth.login(code, password)) {
            is AuthResult.Success -> _done.value = true
            // Rejected and Disabled map to different codes, so the screen can tell a wrong
            // password from a blocked account.
            AuthResult.Rejected -> _error.value = "login_error"
            AuthResult.Disabled -> _error.value = "login_disabled"
        }
    }
}
