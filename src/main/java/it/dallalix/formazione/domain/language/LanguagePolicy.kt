/*
 * Turns a catalog language and its optional delivery data into a ResolvedLanguage, and then gates
 * certified courses on that result. resolve picks a playback plan, derives the preview and
 * certification flags from availability and delivery, and blocks the plan when neither flag holds.
 * canStartCertifiedCourse reads only the certifiable flag of that result, together with the
 * editorial status.
 */
package it.dallalix.formazione.domain.language

import it.dallalix.formazione.domain.model.CatalogLanguage
import it.dallalix.formazione.domain.model.EditorialStatus
import it.dallalix.formazione.domain.model.LanguageAvailability
import it.dallalix.formazione.domain.model.LanguageDelivery
import it.dallalix.formazione.domain.model.PlaybackPlan
import it.dallalix.formazione.domain.model.ResolvedLanguage

object LanguagePolicy {
    fun resolve(
        catalog: CatalogLanguage,
        delivery: LanguageDelivery?,
    ): ResolvedLanguage {
        // An audio file takes precedence over device TTS when both are set, while a missing
        // delivery or neither option gives BLOCKED.
        val plan = when {
            delivery == null -> PlaybackPlan.BLOCKED
            delivery.audioFile -> PlaybackPlan.DEMO_MEDIA
            delivery.deviceTts -> PlaybackPlan.DEVICE_TTS
            else -> PlaybackPlan.BLOCKED
        }
        val playable = delivery?.text == true && plan != PlaybackPlan.BLOCKED
        val previewAllowed = catalog.availability == LanguageAvailability.AVAILABLE_DEMO && playable
        val certifiable = catalog.availability == LanguageAvailability.AVAILABLE &&
            delivery?.audioValidated == true &&
            playable
        // For example, an AVAILABLE language with text and an audio file but unvalidated audio is
        // neither previewable nor certifiable, so DEMO_MEDIA becomes BLOCKED.
        val effectivePlan = if (!previewAllowed && !certifiable) PlaybackPlan.BLOCKED else plan
        return ResolvedLanguage(
            code = catalog.code,
            availability = catalog.availability,
            previewAllowed = previewAllowed,
            certifiable = certifiable,
            plan = effectivePlan,
            voiceNote = delivery?.voiceNote,
        )
    }

    fun canStartCertifiedCourse(
        editorialStatus: EditorialStatus,
        language: ResolvedLanguage,
    ): Boolean = editorialStatus == EditorialStatus.PUBLISHED && language.certifiable
}
