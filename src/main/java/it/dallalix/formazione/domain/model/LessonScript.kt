/*
 * Lesson script with course metadata and slides, deriving totals on each read.
 */
package it.dallalix.formazione.domain.model

data class LessonScript(
    val courseId: String,
    val courseVersion: Int,
    val editorialStatus: EditorialStatus,
    val certifiable: Boolean,
    val demo: Boolean,
    val minimumDurationMinutes: Int,
    val lessonId: String,
    val moduleId: String,
    val language: String,
    val lessonTitle: String,
    val slides: List<SlideContent>,
    val audioValidated: Boolean,
) {
    /**
     * Sums each slide's largest cue endMs: slides ending at 4000 and 2500 give 6500, and a slide
     * with no cues adds 0.
     */
    val totalMediaMs: Long get() = slides.sumOf { slide -> slide.cues.maxOfOrNull { it.endMs } ?: 0L }
    val totalCues: Int get() = slides.sumOf { it.cues.size }
}
