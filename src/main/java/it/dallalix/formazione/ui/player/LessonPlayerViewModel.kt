/*
 * Drives the playback of one lesson and keeps the screen, the audio engine and local storage in
 * step with a single LessonCoordinator. start loads the course manifest, catalog and lesson on the
 * IO dispatcher, checks the language, resumes or creates a session, and builds the engine whose
 * callbacks route back into this class. User intents and engine events all follow the same path:
 * call the coordinator, align the media with syncMedia, then publish. publish updates the screen
 * state, drains the coordinator's pending events, saves them through persist under saveMutex, and
 * refreshes the checkpoint prompt. A 200 ms ticker feeds the media position to the coordinator,
 * and onCleared cancels it and releases the engine.
 */
package it.dallalix.formazione.ui.player

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import it.dallalix.formazione.data.player.LessonPlaybackEngine
import it.dallalix.formazione.data.prefs.SessionStore
import it.dallalix.formazione.data.prefs.SettingsStore
import it.dallalix.formazione.domain.content.ContentSource
import it.dallalix.formazione.domain.content.CoursePackLoader
import it.dallalix.formazione.domain.language.LanguagePolicy
import it.dallalix.formazione.domain.model.LearningEventDraft
import it.dallalix.formazione.domain.model.LessonScript
import it.dallalix.formazione.domain.model.NarrationMode
import it.dallalix.formazione.domain.model.PlaybackPhase
import it.dallalix.formazione.domain.model.SavedLessonProgress
import it.dallalix.formazione.domain.model.SessionRecord
import it.dallalix.formazione.domain.model.StoredEvent
import it.dallalix.formazione.domain.repository.LearningRepository
import it.dallalix.formazione.domain.session.LessonCoordinator
import it.dallalix.formazione.domain.session.LessonUiState
import it.dallalix.formazione.domain.sync.SyncPolicy
import it.dallalix.formazione.ui.ScreenState
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Riproduce una lezione: tiene vivo il [LessonCoordinator], lo collega all'engine
 * (file audio o TTS del dispositivo), pubblica lo stato e lo persiste.
 */
@HiltViewModel
class LessonPlayerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val source: ContentSource,
    private val repository: LearningRepository,
    private val sessionStore: SessionStore,
    private val settingsStore: SettingsStore,
) : ViewModel() {

    /**
     * Reads manifest, catalog, production data and lesson script through the injected
     * ContentSource.
     */
    private val loader = CoursePackLoader(source)
    /**
     * Stays null until start builds it, so every engine call uses a safe call and does nothing
     * before then.
     */
    private var engine: LessonPlaybackEngine? = null
    /**
     * elapsedRealtime is monotonic, so elapsed-time counting is not thrown off when the user
     * changes the wall clock.
     */
    private val coordinator = LessonCoordinator(
        elapsedNow = { SystemClock.elapsedRealtime() }, // iniettato qui, unico punto
    )

    /** Serializza i salvataggi di sessione ed eventi. */
    private val saveMutex = Mutex()

    /**
     * Starts as Loading, becomes Ready on the first publish and Failed when start throws or the
     * language check fails; current() reads the lesson state only from Ready.
     */
    private val _state = MutableStateFlow<ScreenState<LessonUiState>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<LessonUiState>> = _state.asStateFlow()

    /**
     * Holds the playable preview languages and the optional disclaimer, filled in once during
     * start.
     */
    private val _chrome = MutableStateFlow(PlayerChrome(emptyList(), null))
    val chrome: StateFlow<PlayerChrome> = _chrome.asStateFlow()

    /** Slide il cui checkpoint ha già ricevuto una risposta. */
    private val answeredSlides = mutableSetOf<String>()

    /**
     * Null whenever no question should be shown; refreshCheckpoint sets it after each publish.
     */
    private val _checkpoint = MutableStateFlow<CheckpointPrompt?>(null)
    val checkpoint: StateFlow<CheckpointPrompt?> = _checkpoint.asStateFlow()

    /** Lo script della lezione. */
    private var script: LessonScript? = null
    /**
     * Set before loading begins, so a second start call is ignored even if the first one failed.
     */
    private var started = false

    /** Chiave "slide#cue" del cue TTS in lettura, per non rileggerlo. */
    private var speakingKey: String? = null
    /**
     * Kept so onCleared can cancel the polling loop.
     */
    private var ticker: Job? = null

    /** Il TTS non è disponibile e la lezione non ha audio: la riproduzione resta bloccata. */
    private var ttsBlocked = false

    /**
     * A negative segmentIndex, the default -1, keeps the slide that bind chose; 0 or more jumps to
     * that slide before the first publish.
     */
    fun start(courseId: String, lessonId: String, language: String, segmentIndex: Int = -1) {
        if (started) return
        started = true
        viewModelScope.launch {
            try {
                // Loading runs on the IO dispatcher, and any exception, including the error()
                // calls below, ends in the catch and turns into Failed with its message.
                val manifest = withContext(Dispatchers.IO) { loader.loadManifest(courseId) }
                val catalog = withContext(Dispatchers.IO) { loader.loadCatalog() }
                val entry = catalog.firstOrNull { it.code == language }
                    ?: error("Lingua sconosciuta.")
                // Lingue del manifest che ammettono l'anteprima.
                val production = withContext(Dispatchers.IO) { loader.loadProduction(courseId) }
                // A delivery language is listed only if it also exists in the catalog and its
                // resolved policy allows preview; unknown codes are dropped by mapNotNull.
                _chrome.value = PlayerChrome(
                    manifest.delivery.keys.mapNotNull { code ->
                        val e = catalog.firstOrNull { it.code == code } ?: return@mapNotNull null
                        if (LanguagePolicy.resolve(e, manifest.delivery[code]).previewAllowed) {
                            PlayableLanguage(code, e.nameIt)
                        } else null
                    },
                    production?.disclaimerIt,
                )
                // If either check fails, the screen is set to Failed before the lesson script is
                // loaded or a session is touched.
                val resolved = LanguagePolicy.resolve(entry, manifest.delivery[language])
                if (!resolved.previewAllowed ||
                    LanguagePolicy.canStartCertifiedCourse(manifest.editorialStatus, resolved)
                ) {
                    _state.value = ScreenState.Failed("L'anteprima non è avviabile in questa lingua, oppure il percorso certificabile non è aperto.")
                    return@launch
                }
                val lesson = withContext(Dispatchers.IO) { loader.loadLesson(courseId, lessonId, language) }
                script = lesson
                // A missing login throws, so the screen shows the session-expired message instead
                // of a lesson.
                val worker = sessionStore.current()?.workerId
                    ?: error("Sessione scaduta. Accedi di nuovo.")

                // Riprende la sessione salvata, se esiste.
                val existing = withContext(Dispatchers.IO) {
                    // A session is looked up by worker, course, version, language and lesson, so
                    // each combination resumes its own progress.
                    repository.getSession(worker, courseId, lesson.courseVersion, language, lessonId)
                }
                // Reuses the saved session id so later events and saves extend the same record;
                // otherwise a fresh random UUID is used. restored stays null when there was no
                // saved session.
                val sessionId = existing?.sessionId ?: UUID.randomUUID().toString()
                val restored = existing?.let {
                    SavedLessonProgress(
                        sessionId = it.sessionId, countableMs = it.countableMs,
                        completedCueKeys = it.completedCueKeys, slideIndex = it.slideIndex,
                        speedAdjusted = it.speedAdjusted,
                    )
                }

                // The engine callbacks feed back into onMediaEnded, onTtsFinished and
                // pause("audio_focus"), which all go through the coordinator and publish.
                engine = LessonPlaybackEngine(
                    context = context,
                    onEnded = { onMediaEnded() },
                    onTtsFinished = { index, spoken -> onTtsFinished(index, spoken) },
                    onFocusLoss = { pause("audio_focus") },
                    onTtsStatus = { ready, message ->
                        if (!ready && message != null && lesson.slides.first().audioRelativePath == null) {
                            // Makes play() return at once, so the user cannot start a lesson that
                            // cannot be narrated.
                            ttsBlocked = true
                            publish(coordinator.block(message))
                        }
                    },
                )
                // Settings are read once; changing the rate later does not reach an already open
                // player.
                val settings = settingsStore.settings.first()
                // Any rate other than exactly 1.0, for example 1.25, flags the session as speed
                // adjusted before binding.
                if (settings.speechRate != 1.0f) coordinator.markSpeedAdjusted()
                engine?.setRate(settings.speechRate)

                // bind receives the restored progress; focusSlide then replaces its result when a
                // segment was requested.
                var bound = coordinator.bind(lesson, sessionId, restored)
                if (segmentIndex >= 0) bound = coordinator.focusSlide(segmentIndex)
                // This first publish is not from the ticker, so it always persists and sets
                // lastSavedCountable.
                publish(bound)

                // Le risposte ai checkpoint già date in questa sessione.
                val prior = withContext(Dispatchers.IO) { repository.eventsFor(bound.sessionId) }
                // The filter guarantees slideId is not null, which makes the !! below hold;
                // answered slides are restored so their checkpoints do not reappear.
                prior.filter { it.type == "QUIZ_ANSWER" && it.slideId != null }
                    .forEach { answeredSlides.add(it.slideId!!) }

                // publish already refreshed the checkpoint, but answeredSlides was only filled
                // afterwards, so it is refreshed again to hide questions answered earlier.
                val ui = current() ?: return@launch
                refreshCheckpoint(ui)
                // TTS lessons only prepare the voice; media lessons load the current slide's file
                // paused until play().
                if (ui.mode == NarrationMode.DEVICE_TTS) engine?.prepareTts(language)
                else syncMedia(ui, wantPlay = false)

                // Ogni 200 ms allinea il coordinatore alla posizione del media.
                ticker = viewModelScope.launch {
                    // Runs for the ViewModel's lifetime; isActive turns false when onCleared
                    // cancels the job.
                    while (isActive) {
                        delay(200)
                        val cur = current()
                        // TTS cues advance through onTtsFinished, and a blocked lesson must not
                        // advance, so only media lessons that are not blocked are ticked.
                        if (cur != null && cur.mode == NarrationMode.MEDIA_FILE &&
                            cur.phase != PlaybackPhase.BLOCKED
                        ) {
                            // fromTicker lets publish skip most saves; a missing engine reports
                            // position 0.
                            publish(coordinator.tick(engine?.position() ?: 0L), fromTicker = true)
                        }
                    }
                }
            } catch (e: Exception) {
                _state.value = ScreenState.Failed(e.message ?: "Lezione non caricabile.")
            }
        }
    }

    // ——— intenti dell'utente ———

    fun answerCheckpoint(optionId: String) {
        // All four guards must pass; otherwise the answer is silently dropped.
        val prompt = _checkpoint.value ?: return
        val lesson = script ?: return
        val login = sessionStore.current() ?: return
        val ui = current() ?: return
        // The slide is marked answered and the prompt hidden right away, before the write
        // finishes, so the question cannot be answered twice.
        answeredSlides.add(prompt.slideId)
        _checkpoint.value = null
        // The reason packs question and option as "questionId:optionId", for example "q1:b";
        // positionMs is 0 because an answer has no media position.
        viewModelScope.launch(Dispatchers.IO) {
            repository.appendEvents(
                listOf(
                    StoredEvent(
                        eventId = UUID.randomUUID().toString(),
                        sessionId = ui.sessionId,
                        workerId = login.workerId,
                        courseId = lesson.courseId,
                        courseVersion = lesson.courseVersion,
                        language = lesson.language,
                        type = "QUIZ_ANSWER",
                        slideId = prompt.slideId,
                        cueIndex = null,
                        reason = "${prompt.questionId}:$optionId",
                        countableMs = ui.countableMs,
                        positionMs = 0L,
                        wallClockMs = System.currentTimeMillis(),
                        syncState = SyncPolicy.PENDING,
                    ),
                ),
            )
        }
    }

    /**
     * Only the engine volume changes; the coordinator and saved state are unaffected.
     */
    fun setMuted(muted: Boolean) {
        engine?.setMuted(muted)
    }

    /**
     * speakingKey is cleared so the current cue is spoken again after resuming; the media is
     * synced before publishing, and speech starts after.
     */
    fun play() {
        if (ttsBlocked) return
        speakingKey = null
        val ui = coordinator.play()
        syncMedia(ui, wantPlay = true)
        publish(ui)
        maybeSpeak(ui)
    }

    /** [reason] distingue la pausa volontaria ("user") dalle pause di sistema
     *  (uscita in background, focus audio perso). */
    fun pause(reason: String = "user") {
        // The reason reaches the coordinator, and the engine is paused whether or not it was
        // playing.
        speakingKey = null
        engine?.pause()
        publish(coordinator.pause(reason))
    }

    /**
     * The engine pauses first so old audio stops, then syncMedia loads the new slide's file
     * without playing it.
     */
    fun next() {
        speakingKey = null
        engine?.pause()
        val ui = coordinator.nextSlide()
        syncMedia(ui, wantPlay = false)
        publish(ui)
    }

    /**
     * Same sequence as next, moving one slide back.
     */
    fun previous() {
        speakingKey = null
        engine?.pause()
        val ui = coordinator.previousSlide()
        syncMedia(ui, wantPlay = false)
        publish(ui)
    }

    /**
     * Going to background is recorded as a pause with reason "background".
     */
    fun onBackground() {
        pause("background")
    }

    /**
     * Only tells the coordinator; playback stays paused until the user calls play().
     */
    fun onForeground() {
        coordinator.setForeground(true)
    }

    // ——— eventi dalle macchine ———

    private fun onMediaEnded() {
        // Playback continues into the next file only if the coordinator still reports PLAYING
        // after the end.
        val ui = coordinator.onMediaEnded()
        syncMedia(ui, wantPlay = ui.phase == PlaybackPhase.PLAYING)
        publish(ui)
    }

    /**
     * Stale callbacks, such as a cue finishing after a pause or slide change, are ignored because
     * the phase or cue index no longer match.
     */
    private fun onTtsFinished(index: Int, spokenMs: Long) {
        val cur = current() ?: return
        if (cur.phase == PlaybackPhase.PLAYING && cur.cueIndex == index) {
            speakingKey = null
            // The spoken duration goes to the coordinator, and maybeSpeak then reads whatever cue
            // it moved to.
            val ui = coordinator.completeTtsCue(index, spokenMs)
            publish(ui)
            maybeSpeak(ui)
        }
    }

    // ——— plumbing ———

    private fun maybeSpeak(ui: LessonUiState) {
        // Speaks only while TTS is playing and not blocked.
        if (ui.mode == NarrationMode.DEVICE_TTS && ui.phase == PlaybackPhase.PLAYING && ui.blockReason == null) {
            // A key such as "s3#2" identifies slide and cue, so repeated publishes of the same cue
            // do not restart it.
            val key = "${ui.slideId}#${ui.cueIndex}"
            if (speakingKey == key) return
            // The key is stored only when speak returns true, so a failed attempt is retried on
            // the next call.
            if (engine?.speak(ui.cueIndex, ui.subtitle) == true) speakingKey = key
        }
    }

    /**
     * Porta il media allo stato richiesto dal piano: cambia file solo al cambio slide,
     * applica un eventuale seek pendente del coordinatore, e riproduce/mette in pausa.
     */
    private fun syncMedia(ui: LessonUiState, wantPlay: Boolean) {
        // Returns early for TTS lessons and for slides without an audio file; in those cases no
        // pending seek is consumed.
        if (ui.mode != NarrationMode.MEDIA_FILE) return
        val lesson = script ?: return
        // A lesson without slides has no media to load.
        val slide = lesson.slides.firstOrNull { it.slideId == ui.slideId } ?: return
        val audio = slide.audioRelativePath ?: return
        // Taking the seek clears it in the coordinator, so it is applied once.
        val seek = coordinator.consumeSeek()
        val target = source.mediaUri("courses/${lesson.courseId}/$audio")
        // A new file is loaded only when the slide changes, starting at the pending seek or 0; on
        // the same slide the player just seeks and plays or pauses.
        if (loadedSlideId != ui.slideId) {
            engine?.loadAsset(target, play = wantPlay, seekMs = seek ?: 0L)
            loadedSlideId = ui.slideId
        } else {
            if (seek != null) engine?.seekTo(seek)
            if (wantPlay) engine?.play() else engine?.pause()
        }
    }

    /**
     * Slide whose file is in the engine, compared by syncMedia to avoid reloading.
     */
    private var loadedSlideId: String? = null

    /** Pubblica lo stato. Dal ticker persiste solo con eventi nuovi o con almeno
     *  un secondo di tempo conteggiato in più; negli altri casi persiste sempre. */
    private fun publish(ui: LessonUiState, fromTicker: Boolean = false) {
        // The screen always gets the new state; the rules below only decide whether to save it.
        _state.value = ScreenState.Ready(ui)
        // Events are drained on every publish, so they are passed to this persist call or not at
        // all.
        val events = coordinator.consumeEvents()
        // Example: last saved 4200 ms, ticker at 5100 is a 900 ms difference and is skipped, at
        // 5300 it is 1100 ms and is saved.
        val changed = events.isNotEmpty() || abs(ui.countableMs - lastSavedCountable) >= 1_000L
        if (!fromTicker || changed) {
            lastSavedCountable = ui.countableMs
            persist(ui, events)
        }
        // Runs after every publish so the prompt follows slide changes and completion.
        refreshCheckpoint(ui)
    }

    /** Tempo conteggiato all'ultimo salvataggio. */
    private var lastSavedCountable = -1L

    /** Mostra il checkpoint della slide corrente quando è completata e non ha ancora risposta. */
    private fun refreshCheckpoint(ui: LessonUiState) {
        // Looks up by slideIndex with getOrNull, so an index outside the script yields no prompt.
        val slide = script?.slides?.getOrNull(ui.slideIndex)
        val check = slide?.checkpoint
        _checkpoint.value =
            if (slide != null && check != null && ui.slideCompleted && slide.slideId !in answeredSlides) {
                CheckpointPrompt(
                    slide.slideId,
                    check.questionId,
                    check.prompt,
                    check.options.map { it.optionId to it.text },
                )
            } else null
    }

    /**
     * Returns without saving when there is no script or no logged-in worker.
     */
    private fun persist(ui: LessonUiState, events: List<LearningEventDraft>) {
        val lesson = script ?: return
        val worker = sessionStore.current()?.workerId ?: return
        viewModelScope.launch {
            // The mutex keeps saves in call order, so a slower earlier save cannot overwrite a
            // newer one.
            saveMutex.withLock {
                withContext(Dispatchers.IO) {
                    // The stored row is reread so startedAtEpochMs keeps the first save's time;
                    // only the first save uses now.
                    val existing = repository.getSession(worker, lesson.courseId, lesson.courseVersion, lesson.language, lesson.lessonId)
                    val now = System.currentTimeMillis()
                    // Lesson completion takes precedence: a completed lesson is saved as
                    // DEMO_FINISHED even while playing, otherwise ACTIVE when playing and PAUSED
                    // in any other phase.
                    repository.saveSession(
                        SessionRecord(
                            sessionId = ui.sessionId,
                            workerId = worker,
                            courseId = lesson.courseId,
                            courseVersion = lesson.courseVersion,
                            language = lesson.language,
                            lessonId = lesson.lessonId,
                            deviceInstallId = sessionStore.installId(),
                            startedAtEpochMs = existing?.startedAtEpochMs ?: now,
                            updatedAtEpochMs = now,
                            state = if (ui.lessonCompleted) "DEMO_FINISHED" else if (ui.phase == PlaybackPhase.PLAYING) "ACTIVE" else "PAUSED",
                            slideIndex = ui.slideIndex,
                            countableMs = ui.countableMs,
                            completedCueKeys = coordinator.exportProgress().completedCueKeys,
                            speedAdjusted = ui.speedAdjusted,
                            editorialStatus = lesson.editorialStatus.name,
                            syncState = SyncPolicy.PENDING,
                        ),
                    )
                    // Each drafted event gets a new id and shares the save's wall-clock time; an
                    // empty list is passed as is.
                    repository.appendEvents(
                        events.map {
                            StoredEvent(
                                eventId = UUID.randomUUID().toString(),
                                sessionId = ui.sessionId,
                                workerId = worker,
                                courseId = lesson.courseId,
                                courseVersion = lesson.courseVersion,
                                language = lesson.language,
                                type = it.type,
                                slideId = it.slideId,
                                cueIndex = it.cueIndex,
                                reason = it.reason,
                                countableMs = it.countableMs,
                                positionMs = it.positionMs,
                                wallClockMs = now,
                                syncState = SyncPolicy.PENDING,
                            )
                        },
                    )
                }
            }
        }
    }

    /**
     * Null while loading or failed, which makes the callers above return early.
     */
    private fun current(): LessonUiState? = (_state.value as? ScreenState.Ready)?.value

    /**
     * The ticker is cancelled first so it cannot tick a released engine; the engine is paused
     * before release.
     */
    override fun onCleared() {
        ticker?.cancel()
        engine?.pause()
        engine?.release()
        super.onCleared()
    }
}
