/*
 * Checks the preview and publish flags of a locale's production state: a measured, unpublished
 * draft only previews, publishing needs an approved human review, and a missing translation or
 * synthetic voice blocks both.
 */
package it.dallalix.formazione.domain.pipeline

import org.junit.Assert.assertEquals
import org.junit.Test

class PackageReadinessTest {
    private val ready = LocaleProduction("DRAFT_REQUIRES_HUMAN_REVIEW", "MEASURED_LOCAL_VOICE", "MEASURED", "PENDING", false, null)

    private fun flags(l: LocaleProduction) = listOf(PackageReadiness.canPreview(l), PackageReadiness.canPublish(l))

    @Test
    fun measuredDraftCanOnlyBePreviewed() = assertEquals(listOf(true, false), flags(ready))

    @Test
    fun publishedNeedsApprovedReview() {
        // Once published, preview turns off, so preview covers only unpublished packages.
        assertEquals(listOf(false, false), flags(ready.copy(published = true)))
        assertEquals(listOf(false, true), flags(ready.copy(published = true, humanReviewStatus = "APPROVED")))
    }

    @Test
    fun missingTranslationOrUnmeasuredVoiceBlocksBoth() {
        assertEquals(listOf(false, false), flags(ready.copy(translationStatus = "MISSING")))
        assertEquals(listOf(false, false), flags(ready.copy(ttsStatus = "SYNTHETIC")))
    }
}
