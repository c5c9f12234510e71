/*
 * Drives the coordinator through device speech, media ticks, restore and edge cases on a settable
 * clock, checking the UI state each call returns and the events it queues.
 */
package it.dallalix.formazione.domain.session

import it.dallalix.formazione.domain.model.EditorialStatus
import it.dallalix.formazione.domain.model.LessonScript
import it.dallalix.formazione.domain.model.NarrationMode
import it.dallalix.formazione.domain.model.PlaybackPhase
import it.dallalix.formazione.domain.model.SavedLessonProgress
import it.dallalix.formazione.domain.model.SlideContent
import it.dallalix.formazione.domain.model.VttCue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LessonCoordinatorTest {
    /**
     * Clock read through elapsedNow; tests move it before each tick.
     */
    private var now = 0L
    private val coordinator = LessonCoordinator(elapsedNow = { now })

    /**
     * Two cues per slide, 0–1000 and 1000–2000 ms; without audio the lesson binds to device
     * speech.
     */
    private fun slide(id: String, audio: String?) = SlideContent(
        id, 0, "v", id, emptyList(), listOf("a", "b"), audio, "$id.vtt", false, null, "t",
        listOf(VttCue(0, 1000, "a"), VttCue(1000, 2000, "b")),
    )

    private fun script(audio: String? = null) = LessonScript(
        "c", 1, EditorialStatus.DRAFT, false, true, 1, "l", "m", "it-IT", "L",
        listOf(slide("s1", audio), slide("s2", audio)), false,
    )

    @Test
    fun spokenCuesAdvanceSlidesAndFinishTheLesson() {
        assertEquals(NarrationMode.DEVICE_TTS, coordinator.bind(script(), "s", null).mode)
        coordinator.play()
        // 900 ms of speech counts and moves to cue 1, whose text becomes the subtitle.
        var ui = coordinator.completeTtsCue(0, 900)
        assertEquals(listOf<Any>(1, 900L, "b", false), listOf(ui.cueIndex, ui.countableMs, ui.subtitle, ui.slideCompleted))
        ui = coordinator.completeTtsCue(1, 900)
        // The slide's last cue moves to the next slide at cue 0 with one slide completed.
        assertEquals(listOf<Any>(1, 0, 1, 0L), listOf(ui.slideIndex, ui.cueIndex, ui.completedSlideCount, ui.seekToMs))
        coordinator.completeTtsCue(0, 900)
        ui = coordinator.completeTtsCue(1, 900)
        assertTrue(ui.lessonCompleted)
        assertEquals(PlaybackPhase.PAUSED, ui.phase)
        assertEquals(1f, ui.progress, 0f)
        val last = coordinator.consumeEvents().last { it.type == "LESSON_COMPLETED_DEMO" }
        // Four accepted cues: 4 × 900 = 3600.
        assertEquals(3600L, last.countableMs)
    }

    @Test
    fun tooShortUtteranceIsRejected() {
        coordinator.bind(script(), "s", null)
        coordinator.play()
        // 200 ms is refused: no advance, nothing counted.
        val ui = coordinator.completeTtsCue(0, 200)
        assertEquals(listOf<Any>(0, 0L), listOf(ui.cueIndex, ui.countableMs))
        assertTrue(coordinator.consumeEvents().any { it.type == "TTS_REJECTED" })
    }

    @Test
    fun mediaTimeCountsOnlyWhileThePositionMoves() {
        coordinator.bind(script("a.mp3"), "s", null)
        coordinator.play()
        // Clock time counts only while the position moves: 800 ms for 0→800 plus 1000 ms for
        // 800→1000 gives 1800, and 1000 already lies in cue 1.
        coordinator.tick(0)
        now = 800; coordinator.tick(800)
        now = 1800
        var ui = coordinator.tick(1000)
        assertEquals(listOf<Any>(1800L, 1, 1000L), listOf(ui.countableMs, ui.cueIndex, ui.slidePositionMs))
        // Position unchanged, so these 700 ms are not counted.
        now = 2500; coordinator.tick(1000)
        // The 6500 ms interval with only 100 ms of movement is dropped and logged as a gap.
        now = 9000
        ui = coordinator.tick(1100)
        assertEquals(1800L, ui.countableMs)
        assertTrue(coordinator.consumeEvents().any { it.reason == "gap" })
        ui = coordinator.onMediaEnded()
        assertEquals(listOf<Any>(1, 1, 0L), listOf(ui.slideIndex, ui.completedSlideCount, ui.seekToMs))
    }

    @Test
    fun restoredProgressResumesAtFirstUnfinishedCue() {
        // Keys are slide id#cue index; s1 and s2#0 done resumes at s2 cue 1, seeking to its 1000
        // ms start, and the saved session id replaces the new one.
        val restored = SavedLessonProgress("old", 500, setOf("s1#0", "s1#1", "s2#0"), 1, false)
        val ui = coordinator.bind(script(), "new", restored)
        assertEquals(listOf("old", 1, 1, 1000L, 1), listOf(ui.sessionId, ui.slideIndex, ui.cueIndex, ui.seekToMs, ui.completedSlideCount))
    }

    @Test
    fun nextSlideWaitsForTheCurrentSlideAndPausesPlayback() {
        coordinator.bind(script(), "s", null)
        coordinator.play()
        // The first slide is unfinished, so the index stays 0 and playback pauses.
        val ui = coordinator.nextSlide()
        assertEquals(listOf<Any>(0, PlaybackPhase.PAUSED), listOf(ui.slideIndex, ui.phase))
    }

    @Test
    fun lessonWithoutSlidesBindsAndBlocksPlay() {
        // An empty lesson binds and ticks without error; play then reports NO_SLIDES.
        coordinator.bind(script().copy(slides = emptyList()), "s", null)
        coordinator.tick(0)
        val ui = coordinator.play()
        assertEquals(listOf<Any?>(PlaybackPhase.BLOCKED, "NO_SLIDES", 0), listOf(ui.phase, ui.blockReason, ui.slideCount))
    }
}
