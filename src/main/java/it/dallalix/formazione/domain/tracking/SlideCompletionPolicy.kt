/*
 * Judges slide completion by comparing finished cues with the total.
 */
package it.dallalix.formazione.domain.tracking

object SlideCompletionPolicy {
    /**
     * A slide with zero cues is never complete.
     */
    fun isComplete(cueCount: Int, completedCues: Int): Boolean =
        cueCount > 0 && completedCues >= cueCount

    fun openingCompletesSlide(): Boolean = false
}
