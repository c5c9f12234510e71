/*
 * Pure checks on one locale; both gates need a translation that is not MISSING, the local voice
 * measured and subtitles measured.
 */
package it.dallalix.formazione.domain.pipeline

object PackageReadiness {
    /**
     * Preview needs published false and publish needs it true, so at most one of the two can hold
     * for a locale.
     */
    fun canPreview(locale: LocaleProduction): Boolean = !locale.published &&
        locale.translationStatus != "MISSING" &&
        locale.ttsStatus == "MEASURED_LOCAL_VOICE" &&
        locale.subtitleStatus == "MEASURED"

    fun canPublish(locale: LocaleProduction): Boolean = locale.published &&
        locale.humanReviewStatus == "APPROVED" &&
        locale.translationStatus != "MISSING" &&
        locale.ttsStatus == "MEASURED_LOCAL_VOICE" &&
        locale.subtitleStatus == "MEASURED"
}
