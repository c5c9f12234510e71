/*
 * Checks how `LanguagePolicy.resolve` combines a catalog state and a delivery into a playback
 * plan, preview permission and certifiability. It also checks `canStartCertifiedCourse` against
 * the course's editorial status. Two helpers build an English catalog entry and a delivery whose
 * flags are overridden per case.
 */
package it.dallalix.formazione.domain.language

import it.dallalix.formazione.domain.model.CatalogLanguage
import it.dallalix.formazione.domain.model.EditorialStatus
import it.dallalix.formazione.domain.model.LanguageAvailability
import it.dallalix.formazione.domain.model.LanguageAvailability.AVAILABLE
import it.dallalix.formazione.domain.model.LanguageAvailability.AVAILABLE_DEMO
import it.dallalix.formazione.domain.model.LanguageDelivery
import it.dallalix.formazione.domain.model.PlaybackPlan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LanguagePolicyTest {
    /**
     * The code is always `en`; only the availability changes between cases.
     */
    private fun lang(a: LanguageAvailability) = CatalogLanguage("en", "Inglese", a, null)
    /**
     * By default there is text, no audio, no validation and speech on the device. The fourth flag
     * is always true and the note is always `voce`.
     */
    private fun delivery(text: Boolean = true, audio: Boolean = false, validated: Boolean = false, tts: Boolean = true) =
        LanguageDelivery(text, audio, validated, true, tts, "voce")

    @Test
    fun demoLanguageWithTtsAllowsPreview() {
        val r = LanguagePolicy.resolve(lang(AVAILABLE_DEMO), delivery())
        // A demo language with device speech can be previewed but is not certifiable, and the
        // voice note passes through unchanged.
        assertEquals(listOf(true, false, PlaybackPlan.DEVICE_TTS, "voce"), listOf(r.previewAllowed, r.certifiable, r.plan, r.voiceNote))
    }

    @Test
    fun audioFileWinsOverTts() {
        // When an audio file is present, demo media is chosen even though speech is also possible.
        assertEquals(PlaybackPlan.DEMO_MEDIA, LanguagePolicy.resolve(lang(AVAILABLE_DEMO), delivery(audio = true)).plan)
    }

    @Test
    fun noDeliveryNoTextOrNoRouteBlocks() {
        // A missing delivery, no text, or no speech route each give a blocked plan with no
        // preview.
        listOf(null, delivery(text = false), delivery(tts = false)).forEach {
            val r = LanguagePolicy.resolve(lang(AVAILABLE_DEMO), it)
            assertEquals(PlaybackPlan.BLOCKED, r.plan)
            assertFalse(r.previewAllowed)
        }
    }

    @Test
    fun catalogStateOutsideDemoOrCertifiedBlocks() {
        // A language still in preparation is blocked even with a full delivery.
        assertEquals(PlaybackPlan.BLOCKED, LanguagePolicy.resolve(lang(LanguageAvailability.IN_PREPARATION), delivery()).plan)
    }

    @Test
    fun certificationNeedsAvailableValidatedAudioAndPublishedCourse() {
        // An available language is certifiable only when its delivery is validated. Starting the
        // certified course then also needs the published status, and approved is not enough.
        assertFalse(LanguagePolicy.resolve(lang(AVAILABLE), delivery()).certifiable)
        val r = LanguagePolicy.resolve(lang(AVAILABLE), delivery(validated = true))
        assertTrue(r.certifiable)
        assertTrue(LanguagePolicy.canStartCertifiedCourse(EditorialStatus.PUBLISHED, r))
        assertFalse(LanguagePolicy.canStartCertifiedCourse(EditorialStatus.APPROVED, r))
    }
}
