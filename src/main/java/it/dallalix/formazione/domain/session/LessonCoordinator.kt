/*
 * Drives one lesson as a state machine: bind loads a script plus any saved progress, and the
 * player's callbacks (tick, onMediaEnded, completeTtsCue, navigation, foreground changes) then
 * update the current slide, the completed cue keys, the capped countable time and the playback
 * phase. Each public call returns a fresh LessonUiState built by snapshot. Side effects are only
 * queued: event drafts and a one-shot seek target wait until the caller drains them with
 * consumeEvents and consumeSeek. Most calls do nothing until bind has run, and exportProgress
 * produces the same shape that bind accepts back.
 */
package it.dallalix.formazione.domain.session

import it.dallalix.formazione.domain.model.LearningEventDraft
import it.dallalix.formazione.domain.model.LessonScript
import it.dallalix.formazione.domain.model.NarrationMode
import it.dallalix.formazione.domain.model.PlaybackPhase
import it.dallalix.formazione.domain.model.SavedLessonProgress
import it.dallalix.formazione.domain.model.SlideContent
import it.dallalix.formazione.domain.model.VttCue
import it.dallalix.formazione.domain.tracking.SlideCompletionPolicy

/**
 * elapsedNow is read as a millisecond clock; only differences between two reads are used, so any
 * monotonic origin works.
 */
class LessonCoordinator(
    private val elapsedNow: () -> Long,
) {
    /**
     * Stays null until bind; methods guarded by a null check just return a bare snapshot before
     * then.
     */
    private var script: LessonScript? = null
    private var sessionId: String = ""
    private var slideIndex = 0
    private var activeCue = 0
    /**
     * Credited learning time, never raised above script.totalMediaMs by tick or completeTtsCue.
     */
    private var countableMs = 0L
    /**
     * Holds keys built by cueKey, such as "intro#2", and is persisted as-is by exportProgress.
     */
    private val completed = mutableSetOf<String>()
    /**
     * Ensures SLIDE_COMPLETED is queued at most once per slide id for each bind.
     */
    private val slidesAnnounced = mutableSetOf<String>()
    private var lessonAnnounced = false
    private var phase = PlaybackPhase.READY
    private var speedAdjusted = false
    private var foreground = true
    private var lastTick = 0L
    /**
     * -1 means there is no position baseline, so the next tick can neither credit time nor count
     * as advancing; every discontinuity (pause, seek, slide change, background) resets it.
     */
    private var lastPosition = -1L
    private var blockReason: String? = null
    /**
     * A target set here is also exposed as seekToMs in every snapshot until consumeSeek clears it.
     */
    private var pendingSeek: Long? = null
    private val events = mutableListOf<LearningEventDraft>()
    /**
     * Only feeds slidePositionMs for display; unlike lastPosition it is never set to -1.
     */
    private var shownPosition = 0L

    fun bind(script: LessonScript, sessionId: String, restored: SavedLessonProgress?): LessonUiState {
        this.script = script
        // A restored session keeps its original id, so events and exports continue the same
        // session.
        this.sessionId = restored?.sessionId ?: sessionId
        this.countableMs = restored?.countableMs ?: 0L
        this.completed.clear()
        restored?.completedCueKeys?.let(completed::addAll)
        // With 3 slides a restored index of 7 becomes 2; with no slides coerceAtLeast keeps the
        // range as 0..0, so the index becomes 0.
        this.slideIndex = (restored?.slideIndex ?: 0).coerceIn(0, (script.slides.size - 1).coerceAtLeast(0))
        this.speedAdjusted = restored?.speedAdjusted ?: false
        this.phase = PlaybackPhase.READY
        foreground = true
        lastPosition = -1L
        shownPosition = 0L
        lastTick = elapsedNow()
        blockReason = null
        // Resumes at the start of the first cue not yet completed on the restored slide.
        pendingSeek = firstIncompleteStart(slideIndex)
        activeCue = firstIncompleteIndex(slideIndex)
        slidesAnnounced.clear()
        // Slides already complete in restored progress are pre-marked, so they do not emit
        // SLIDE_COMPLETED again.
        script.slides.forEachIndexed { i, slide ->
            if (isSlideComplete(i)) slidesAnnounced.add(slide.slideId)
        }
        lessonAnnounced = isLessonComplete()
        events.add(draft("LESSON_OPEN"))
        return snapshot()
    }

    fun setForeground(value: Boolean): LessonUiState {
        if (script == null) return snapshot()
        // Only a move from foreground to background while playing pauses and logs; returning to
        // foreground leaves the phase paused.
        if (!value && foreground && phase == PlaybackPhase.PLAYING) {
            phase = PlaybackPhase.PAUSED
            events.add(draft("INTERRUPTION", reason = "background"))
        }
        foreground = value
        lastPosition = -1L
        lastTick = elapsedNow()
        return snapshot()
    }

    fun play(): LessonUiState {
        if (script == null) return snapshot()
        // A blocked lesson cannot be resumed here; only a new bind clears blockReason.
        if (blockReason != null) return snapshot()
        if (script!!.slides.isEmpty()) return block("NO_SLIDES")
        phase = PlaybackPhase.PLAYING
        lastTick = elapsedNow()
        lastPosition = -1L
        // An unconsumed seek, for example from a slide change, takes precedence over recomputing
        // one.
        if (pendingSeek == null) pendingSeek = firstIncompleteStart(slideIndex)
        events.add(draft("PLAY", cueIndex = activeCue))
        return snapshot()
    }

    fun pause(reason: String): LessonUiState {
        if (script == null) return snapshot()
        // Pausing when not playing still resets the baseline but queues no duplicate PAUSE.
        if (phase == PlaybackPhase.PLAYING) {
            phase = PlaybackPhase.PAUSED
            events.add(draft("PAUSE", reason = reason, cueIndex = activeCue))
        }
        lastPosition = -1L
        lastTick = elapsedNow()
        return snapshot()
    }

    fun markSpeedAdjusted(): LessonUiState {
        speedAdjusted = true
        return snapshot()
    }

    fun tick(positionMs: Long): LessonUiState {
        if (script?.slides.isNullOrEmpty()) return snapshot()
        // Slides without an audio file are narrated by device TTS, and their time is credited in
        // completeTtsCue instead.
        if (currentSlide().audioRelativePath == null) return snapshot()
        val now = elapsedNow()
        if (phase == PlaybackPhase.PLAYING && foreground) {
            // Example: lastTick 1000, now 2500, lastPosition 10000, positionMs 11400 gives dt 1500
            // and advanced true, so up to 1500 ms is credited. A dt of 6000 logs a gap instead and
            // credits nothing.
            val dt = now - lastTick
            val advanced = lastPosition >= 0 && positionMs > lastPosition
            // Wall time counts only while the media position moves forward; long gaps are interruptions.
            if (lastPosition < 0 || advanced) {
                when {
                    dt > 5_000L -> events.add(draft("INTERRUPTION", reason = "gap", cueIndex = activeCue))
                    // Wall time dt is credited, not the media position delta, capped by the room
                    // left below totalMediaMs. The first tick after a reset only re-establishes
                    // the baseline.
                    dt in 1..5_000L && advanced -> {
                        val room = (script!!.totalMediaMs - countableMs).coerceAtLeast(0L)
                        countableMs += minOf(dt, room)
                    }
                }
            }
            // Cue completion and the caption index follow the position only while playing in the
            // foreground.
            markCuesReached(positionMs)
            updateActiveCue(positionMs)
        }
        lastTick = now
        lastPosition = positionMs
        // Negative positions reported by the player leave the displayed position unchanged.
        if (positionMs >= 0L) shownPosition = positionMs
        return snapshot()
    }

    fun completeTtsCue(cueIndex: Int, spokenMs: Long): LessonUiState {
        if (script == null) return snapshot()
        val slide = currentSlide()
        if (slide.audioRelativePath != null) return snapshot()
        if (phase != PlaybackPhase.PLAYING || !foreground) return snapshot()
        // Utterances under 300 ms are logged as rejected and neither complete the cue nor add
        // time.
        if (spokenMs < 300L) {
            events.add(draft("TTS_REJECTED", reason = "too_short", cueIndex = cueIndex))
            return snapshot()
        }
        val k = cueKey(slide.slideId, cueIndex)
        // A cue already completed adds no time and no event, but still moves activeCue below.
        if (completed.add(k)) {
            val room = (script!!.totalMediaMs - countableMs).coerceAtLeast(0L)
            // The event is queued after the increment, so its countableMs already includes this
            // cue.
            countableMs += minOf(spokenMs, room)
            events.add(draft("CUE_COMPLETED", cueIndex = cueIndex))
            announceSlideIfNeeded()
            announceLessonIfNeeded()
        }
        activeCue = cueIndex
        // On completing a slide before the last one, the lesson moves straight to the next slide's
        // first cue and keeps playing.
        if (isSlideComplete(slideIndex) && slideIndex < script!!.slides.lastIndex && phase == PlaybackPhase.PLAYING) {
            slideIndex += 1
            activeCue = 0
            pendingSeek = 0L
            events.add(draft("SLIDE_OPEN", cueIndex = 0))
            return snapshot()
        }
        // After the final cue of the lesson, playback stops; otherwise the caption advances to the
        // next cue on this slide.
        if (isLessonComplete()) {
            phase = PlaybackPhase.PAUSED
        } else if (cueIndex < slide.cues.lastIndex) {
            activeCue = cueIndex + 1
        }
        return snapshot()
    }

    fun onMediaEnded(): LessonUiState {
        // A blocked lesson stays blocked: a late media end must not turn it into a pause.
        if (script == null || blockReason != null) return snapshot()
        val slide = currentSlide()
        // Passing the last cue's end marks every cue of the slide as reached, but only if media
        // was playing when it ended.
        val maxEnd = slide.cues.lastOrNull()?.endMs ?: 0L
        if (phase == PlaybackPhase.PLAYING) markCuesReached(maxEnd)
        if (isSlideComplete(slideIndex)) {
            // Unlike nextSlide, this automatic advance leaves phase unchanged, so playback
            // continues on the next slide from position 0.
            if (slideIndex < script!!.slides.lastIndex) {
                slideIndex++
                activeCue = 0
                lastPosition = -1L
                shownPosition = 0L
                pendingSeek = 0L
                events.add(draft("SLIDE_OPEN", cueIndex = 0))
            } else {
                phase = PlaybackPhase.PAUSED
                announceLessonIfNeeded()
                events.add(draft("MEDIA_ENDED", cueIndex = activeCue))
            }
        } else {
            // Media ending with the slide still incomplete (for example when it ended while
            // paused) stops playback without advancing.
            phase = PlaybackPhase.PAUSED
            announceLessonIfNeeded()
            events.add(draft("MEDIA_ENDED", cueIndex = activeCue))
        }
        return snapshot()
    }

    fun nextSlide(): LessonUiState {
        if (script == null) return snapshot()
        // Moving forward requires the current slide to be complete. previousSlide has no such
        // gate. Either way a playing lesson pauses, as the engine is stopped.
        if (slideIndex < script!!.slides.lastIndex && isSlideComplete(slideIndex)) {
            slideIndex++
            activeCue = firstIncompleteIndex(slideIndex)
            lastPosition = -1L
            shownPosition = 0L
            pendingSeek = firstIncompleteStart(slideIndex)
            events.add(draft("SLIDE_OPEN", cueIndex = activeCue))
        }
        if (phase == PlaybackPhase.PLAYING) {
            phase = PlaybackPhase.PAUSED
        }
        return snapshot()
    }

    /**
     * The index is clamped and, unlike nextSlide, has no completion gate; the event always carries
     * the reason language_switch.
     */
    fun focusSlide(index: Int): LessonUiState {
        if (script == null) return snapshot()
        slideIndex = index.coerceIn(0, (script!!.slides.size - 1).coerceAtLeast(0))
        if (phase == PlaybackPhase.PLAYING) {
            phase = PlaybackPhase.PAUSED
        }
        lastPosition = -1L
        shownPosition = 0L
        lastTick = elapsedNow()
        pendingSeek = firstIncompleteStart(slideIndex)
        activeCue = firstIncompleteIndex(slideIndex)
        events.add(draft("SEGMENT_FOCUS", reason = "language_switch", cueIndex = activeCue))
        return snapshot()
    }

    fun previousSlide(): LessonUiState {
        if (script == null) return snapshot()
        // Reviewing a previous slide always restarts it from cue 0 and position 0, whatever its
        // completion.
        if (slideIndex > 0) {
            slideIndex--
            activeCue = 0
            lastPosition = -1L
            shownPosition = 0L
            pendingSeek = 0L
            if (phase == PlaybackPhase.PLAYING) {
                phase = PlaybackPhase.PAUSED
            }
            events.add(draft("SLIDE_REVIEW", cueIndex = 0))
        }
        return snapshot()
    }

    /**
     * Works before bind too; the BLOCKED event is queued only when a script exists, since draft
     * needs slide context.
     */
    fun block(reason: String): LessonUiState {
        blockReason = reason
        phase = PlaybackPhase.BLOCKED
        if (script != null) {
            events.add(draft("BLOCKED", reason = reason))
        }
        return snapshot()
    }

    fun consumeEvents(): List<LearningEventDraft> {
        // Copying before clear means the returned list is not affected by the events that follow.
        val copy = events.toList()
        events.clear()
        return copy
    }

    fun consumeSeek(): Long? {
        // One-shot: the first caller receives the target and later calls get null until a new seek
        // is set.
        val seek = pendingSeek
        pendingSeek = null
        return seek
    }

    fun exportProgress(): SavedLessonProgress = SavedLessonProgress(
        sessionId = sessionId,
        countableMs = countableMs,
        completedCueKeys = completed.toSet(),
        slideIndex = slideIndex,
        speedAdjusted = speedAdjusted,
    )

    /**
     * Every cue on the slide is checked, so a jump past several cue ends completes all of them in
     * one tick.
     */
    private fun markCuesReached(positionMs: Long) {
        val slide = currentSlide()
        slide.cues.forEachIndexed { index, cue ->
            val key = cueKey(slide.slideId, index)
            // A cue counts as reached within 40 ms of its end.
            if (positionMs + 40 >= cue.endMs && completed.add(key)) {
                events.add(draft("CUE_COMPLETED", cueIndex = index))
            }
        }
        announceSlideIfNeeded()
        announceLessonIfNeeded()
    }

    private fun announceSlideIfNeeded() {
        val slide = currentSlide()
        if (isSlideComplete(slideIndex) && slidesAnnounced.add(slide.slideId)) {
            events.add(draft("SLIDE_COMPLETED"))
        }
    }

    private fun announceLessonIfNeeded() {
        if (!lessonAnnounced && isLessonComplete()) {
            lessonAnnounced = true
            events.add(draft("LESSON_COMPLETED_DEMO"))
        }
    }

    private fun updateActiveCue(positionMs: Long) {
        val cues = currentSlide().cues
        if (cues.isEmpty()) return
        // Picks the first cue still running; with cue ends [3000, 7000], position 5000 gives index
        // 1 and 8000 gives the last index.
        val idx = cues.indexOfFirst { positionMs < it.endMs }
        activeCue = if (idx >= 0) idx else cues.lastIndex
    }

    private fun isSlideComplete(index: Int): Boolean {
        val slide = script!!.slides[index]
        // Only the count of completed cues is handed to SlideCompletionPolicy, which decides the
        // threshold.
        val done = slide.cues.indices.count { completed.contains(cueKey(slide.slideId, it)) }
        return SlideCompletionPolicy.isComplete(slide.cues.size, done)
    }

    private fun isLessonComplete(): Boolean {
        val script = script!!
        // A script with no slides is never complete, whereas all on an empty range would return
        // true.
        if (script.slides.isEmpty()) return false
        return script.slides.indices.all { isSlideComplete(it) }
    }

    private fun firstIncompleteIndex(slideIdx: Int): Int {
        val slide = script!!.slides.getOrNull(slideIdx) ?: return 0
        // When every cue is done, 0 is returned, so the slide restarts from its first cue.
        return slide.cues.indices.firstOrNull { !completed.contains(cueKey(slide.slideId, it)) } ?: 0
    }

    private fun firstIncompleteStart(slideIdx: Int): Long {
        val slide = script!!.slides.getOrNull(slideIdx) ?: return 0L
        val idx = slide.cues.indices.firstOrNull { !completed.contains(cueKey(slide.slideId, it)) } ?: 0
        // A slide with no cues, or an index outside the script, yields position 0.
        return slide.cues.getOrNull(idx)?.startMs ?: 0L
    }

    private fun currentSlide(): SlideContent = script!!.slides[slideIndex]

    /**
     * Saved progress stores these strings, so changing the format would orphan restored
     * completions.
     */
    private fun cueKey(slideId: String, index: Int): String = "$slideId#$index"

    private fun draft(type: String, reason: String? = null, cueIndex: Int? = null) =
        LearningEventDraft(
            type = type,
            slideId = script?.slides?.getOrNull(slideIndex)?.slideId,
            cueIndex = cueIndex,
            positionMs = lastPosition.coerceAtLeast(0L),
            countableMs = countableMs,
            reason = reason,
        )

    private fun snapshot(): LessonUiState {
        // Before bind, a placeholder state with empty text and zero counts is returned, keeping
        // phase, block reason and the pending seek visible.
        val script = script ?: return LessonUiState(
            sessionId = sessionId,
            language = "",
            phase = phase,
            mode = NarrationMode.MEDIA_FILE,
            slideIndex = 0,
            slideCount = 0,
            slideId = "",
            slideTitle = "",
            bullets = emptyList(),
            visual = "",
            subtitle = "",
            cueIndex = 0,
            cueCount = 0,
            countableMs = countableMs,
            mediaDurationMs = 0L,
            progress = 0f,
            slideCompleted = false,
            lessonCompleted = false,
            completedSlideCount = 0,
            seekToMs = pendingSeek,
            blockReason = blockReason,
            speedAdjusted = speedAdjusted,
            voiceLabel = null,
            slidePositionMs = 0L,
            slideDurationMs = 0L,
        )
        // A bound script with no slides gets the same placeholder, since currentSlide would fail
        // on it.
        if (script.slides.isEmpty()) {
            return LessonUiState(
                sessionId = sessionId,
                language = "",
                phase = phase,
                mode = NarrationMode.MEDIA_FILE,
                slideIndex = 0,
                slideCount = 0,
                slideId = "",
                slideTitle = "",
                bullets = emptyList(),
                visual = "",
                subtitle = "",
                cueIndex = 0,
                cueCount = 0,
                countableMs = countableMs,
                mediaDurationMs = 0L,
                progress = 0f,
                slideCompleted = false,
                lessonCompleted = false,
                completedSlideCount = 0,
                seekToMs = pendingSeek,
                blockReason = blockReason,
                speedAdjusted = speedAdjusted,
                voiceLabel = null,
                slidePositionMs = 0L,
                slideDurationMs = 0L,
            )
        }
        val slide = currentSlide()
        // The caption is empty when activeCue has no matching cue on this slide.
        val caption = slide.cues.getOrNull(activeCue)?.text.orEmpty()
        val completedSlides = script.slides.indices.count { isSlideComplete(it) }
        // Example: 6 completed keys out of 24 total cues gives 0.25; the coercion below keeps the
        // value within 0..1 even if completed holds more keys than totalCues.
        val progress = if (script.totalCues == 0) 0f else completed.size.toFloat() / script.totalCues.toFloat()
        return LessonUiState(
            sessionId = sessionId,
            language = script.language,
            phase = phase,
            mode = if (slide.audioRelativePath != null) NarrationMode.MEDIA_FILE else NarrationMode.DEVICE_TTS,
            slideIndex = slideIndex,
            slideCount = script.slides.size,
            slideId = slide.slideId,
            slideTitle = slide.title,
            bullets = slide.bullets,
            visual = slide.visual,
            subtitle = caption,
            cueIndex = activeCue,
            cueCount = slide.cues.size,
            countableMs = countableMs,
            mediaDurationMs = script.totalMediaMs,
            progress = progress.coerceIn(0f, 1f),
            slideCompleted = isSlideComplete(slideIndex),
            lessonCompleted = isLessonComplete(),
            completedSlideCount = completedSlides,
            seekToMs = pendingSeek,
            blockReason = blockReason,
            speedAdjusted = speedAdjusted,
            voiceLabel = slide.voiceLabel,
            slidePositionMs = shownPosition.coerceAtLeast(0L),
            slideDurationMs = slide.cues.lastOrNull()?.endMs ?: 0L,
        )
    }
}
