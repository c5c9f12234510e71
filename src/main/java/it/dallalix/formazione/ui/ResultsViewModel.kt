/*
 * Loads the current session's quiz attempts once, when the view model is created, and publishes
 * them through a state that starts at Loading. The session is read first, and the repository query
 * runs on the IO dispatcher; any exception thrown along the way becomes Failed.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import it.dallalix.formazione.data.auth.DemoAuthRepository
import it.dallalix.formazione.domain.model.QuizAttemptRecord
import it.dallalix.formazione.domain.repository.LearningRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ResultsViewModel @Inject constructor(private val repository: LearningRepository, private val auth: DemoAuthRepository) : ViewModel() {
    private val _state = MutableStateFlow<ScreenState<List<QuizAttemptRecord>>>(ScreenState.Loading); val state: StateFlow<ScreenState<List<QuizAttemptRecord>>> = _state.asStateFlow()
    init {
        viewModelScope.launch {
            try {
                val session = auth.session()
                // Without a session the result is an empty Ready list rather than Failed, so the
                // screen shows no attempts instead of an error.
                val attempts = if (session == null) emptyList() else withContext(Dispatchers.IO) { repository.quizAttempts(session.workerId) }
                _state.value = ScreenState.Ready(attempts)
            } catch (e: Exception) {
                // A fixed message is used when the exception carries none.
                _state.value = ScreenState.Failed(e.message ?: "Risultati non disponibili.")
            }
        }
    }
}
