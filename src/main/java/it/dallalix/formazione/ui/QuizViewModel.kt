/*
 * Loads a course's quiz, keeps it locked until the worker's course session is finished, collects
 * one chosen option per question and, on submit, scores the answers and stores them. load fills
 * both the cached definition and the observable state; choose only edits the answers inside a
 * Ready state; submit reads both, shows the result at once and saves answer events and the attempt
 * on a background coroutine. choose and submit do nothing until load has produced an unlocked
 * Ready state.
 */
package it.dallalix.formazione.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.dallalix.formazione.data.auth.DemoAuthRepository
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader
import it.dallalix.formazione.domain.model.QuizAnswerRecord
import it.dallalix.formazione.domain.model.QuizAttemptRecord
import it.dallalix.formazione.domain.model.QuizDefinition
import it.dallalix.formazione.domain.model.StoredEvent
import it.dallalix.formazione.domain.quiz.QuizEngine
import it.dallalix.formazione.domain.sync.SyncPolicy
import it.dallalix.formazione.domain.repository.LearningRepository

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class QuizViewModel @Inject constructor(
    private val source: ContentSource,
    private val repository: LearningRepository,
    private val auth: DemoAuthRepository
) : ViewModel() {
    private val loader = CoursePackLoader(source)
    /**
     * Starts as Loading; Ready carries the QuizUi and Failed carries a message to show.
     */
    private val _state = MutableStateFlow<ScreenState<QuizUi>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<QuizUi>> = _state.asStateFlow()
    /**
     * Set by load even when the quiz is locked; submit returns early while it is still null.
     */
    private var definition: QuizDefinition? = null
    /**
     * Set only when the quiz unlocks, passed to QuizEngine.present and saved in the attempt
     * record; it stays 0 if no unlocked load has run.
     */
    private var seed = 0L

    fun load(courseId: String, language: String) {
        viewModelScope.launch {
            _state.value = ScreenState.Loading
            try {
                val manifest = withContext(Dispatchers.IO) { loader.loadManifest(courseId) }
                // error throws IllegalStateException, which the catch below turns into Failed
                // carrying this message.
                val session = auth.session() ?: error("Sessione scaduta.")
                val courseSession = withContext(Dispatchers.IO) {
                    repository.getSession(session.workerId, courseId, manifest.version, language, manifest.defaultLessonId)
                }
                // The quiz file name is the same for every courseId.
                val quiz = withContext(Dispatchers.IO) { loader.loadQuiz(courseId, "quiz-didattico-m1.json", language) }
                definition = quiz
                // The quiz stays locked until the whole slide sequence has been listened to.
                if (courseSession?.state != "DEMO_FINISHED") {
                    // A null course session also locks the quiz; the Ready state has no presented
                    // questions, and its non-null blockedMessage makes choose and submit ignore
                    // input.
                    _state.value = ScreenState.Ready(QuizUi(quiz, emptyList(), emptyMap(), false, 0, false, "Completa l'ascolto di tutte le slide prima del quiz."))
                    return@launch
                }
                // Each unlocked load takes a new seed from the clock.
                seed = System.currentTimeMillis()
                _state.value = ScreenState.Ready(QuizUi(quiz, QuizEngine.present(quiz.questions, seed), emptyMap(), false, 0, false, null))
            } catch (error: Exception) {
                _state.value = ScreenState.Failed(error.message ?: "Quiz non disponibile.")
            }
        }
    }

    fun choose(questionId: String, optionId: String) {
        val current = (_state.value as? ScreenState.Ready)?.value ?: return
        if (current.submitted || current.blockedMessage != null) return
        // Adding a pair replaces any earlier choice for that question, so {q1=a} after choose(q1,
        // b) becomes {q1=b} and the answer count stays 1.
        _state.value = ScreenState.Ready(current.copy(answers = current.answers + (questionId to optionId)))
    }

    fun submit(courseId: String, language: String) {
        val quiz = definition ?: return
        val current = (_state.value as? ScreenState.Ready)?.value ?: return
        // Submission needs one stored answer per question; the getValue calls below rely on every
        // question having an answer. A submitted quiz is not stored twice.
        if (current.submitted || current.blockedMessage != null || current.answers.size < quiz.questions.size) return
        // Scoring runs on the caller's thread before any storage work starts.
        val score = QuizEngine.score(quiz.questions, current.answers)
        val passed = QuizEngine.passed(score, quiz.passRatio)
        // Without a session the submit is dropped silently and the state stays unsubmitted.
        val session = auth.session() ?: return
        // Also serves as the event session id when no course session is found.
        val attemptId = UUID.randomUUID().toString()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val manifest = loader.loadManifest(courseId)
                val courseSession = repository.getSession(session.workerId, courseId, manifest.version, language, manifest.defaultLessonId)
                val sessionId = courseSession?.sessionId ?: attemptId
                // One QUIZ_ANSWER event per question, marked PENDING for later sync.
                val events = quiz.questions.map { question ->
                    StoredEvent(UUID.randomUUID().toString(), sessionId, session.workerId, courseId, manifest.version, language,
                        "QUIZ_ANSWER", question.questionId, null, current.answers.getValue(question.questionId), 0, 0, System.currentTimeMillis(), SyncPolicy.PENDING)
                }
                // Events are appended before the attempt is saved, so if appending throws, no
                // attempt is stored.
                repository.appendEvents(events)
                // An answer is correct when its option id equals the first option flagged correct;
                // first throws if a question has none, and that ends in Failed.
                repository.saveQuizAttempt(
                    QuizAttemptRecord(attemptId, session.workerId, courseId, quiz.quizId, language, seed,
                        score.correct, score.total, score.ratio, passed, true, System.currentTimeMillis()),
                    quiz.questions.map { question ->
                        QuizAnswerRecord(attemptId, question.questionId, current.answers.getValue(question.questionId),
                            question.options.first { option -> option.correct }.optionId == current.answers.getValue(question.questionId))
                    }
                )
            } catch (error: Exception) {
                // A failed save replaces the submitted result, so it is not shown as stored.
                _state.value = ScreenState.Failed(error.message ?: "Quiz non disponibile.")
            }
        }
        // Runs right after the coroutine is launched, usually before saving finishes, so a later
        // failure overwrites this state.
        _state.value = ScreenState.Ready(current.copy(submitted = true, correct = score.correct, passed = passed))
    }
}
