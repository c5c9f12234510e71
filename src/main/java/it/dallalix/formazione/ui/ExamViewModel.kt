/*
 * Loads a course's manifest and final-quiz policy off the main thread, reads the tracked session
 * for the signed-in worker if one exists, and turns its countable time into an attendance ratio
 * that FinalExamGate checks together with the editorial status. The result reaches the UI through
 * a StateFlow that starts as Loading and becomes Ready with block reasons and a percent, or
 * Failed.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.dallalix.formazione.data.auth.DemoAuthRepository
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader
import it.dallalix.formazione.domain.quiz.FinalExamGate
import it.dallalix.formazione.domain.repository.LearningRepository
import it.dallalix.formazione.domain.tracking.Attendance

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel del gate verifica finale: valuta le condizioni di accesso alla
 * verifica e mostra i motivi di blocco.
 */
class ExamViewModel @Inject constructor(
  private val source: ContentSource,
  private val repository: LearningRepository,
  private val auth: DemoAuthRepository,
) : ViewModel() {
  private val loader = CoursePackLoader(source)
  /**
   * Only load writes this state, so it stays Loading until the first call finishes.
   */
  private val _state = MutableStateFlow<ScreenState<ExamUi>>(ScreenState.Loading)
  val state: StateFlow<ScreenState<ExamUi>> = _state.asStateFlow()

  fun load(courseId: String, language: String) {
    viewModelScope.launch {
      try {
        val manifest = withContext(Dispatchers.IO) { loader.loadManifest(courseId) }
        val policy = withContext(Dispatchers.IO) { loader.loadQuiz(courseId, "verifica-finale.json", language) }
        val session = auth.session()
        // Senza sessione locale la presenza conta come zero.
        val tracking = if (session == null) null
          else withContext(Dispatchers.IO) {
            repository.getSession(session.workerId, courseId, manifest.version, language, manifest.defaultLessonId)
          }
        // A missing tracking record counts as 0 ms.
        val ratio = Attendance.ratio(tracking?.countableMs ?: 0L, manifest.minimumDurationMinutes)
        val reasons = FinalExamGate.evaluate(policy, manifest.editorialStatus, ratio, false, false, false)
        // toInt truncates, so a ratio of 0.876 shows as 87, not 88.
        _state.value = ScreenState.Ready(ExamUi(reasons, (ratio * 100).toInt()))
      } catch (e: Exception) {
        // Any failure in loading or evaluation ends here, and a null message falls back to the
        // fixed text.
        _state.value = ScreenState.Failed(e.message ?: "Verifica non disponibile.")
      }
    }
  }
}
