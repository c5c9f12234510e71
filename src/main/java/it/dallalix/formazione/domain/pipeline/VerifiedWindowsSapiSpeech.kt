/*
 * Speech provider with one fixed voice each for it-IT and en; every other locale gets none.
 */
package it.dallalix.formazione.domain.pipeline

class VerifiedWindowsSapiSpeech : SpeechProvider {
    override val providerId = "windows-sapi-local"

    /**
     * Matching is exact, so "en-US" or "it" falls to the unavailable branch.
     */
    override fun support(locale: String) = when (locale) {
        "it-IT" -> VoiceSupport(locale, true, "Microsoft Elsa Desktop", "Voce it-IT verificata su questo PC.")
        "en" -> VoiceSupport(locale, true, "Microsoft Zira Desktop", "Voce en-US. Il locale richiesto è en e la voce è inglese.")
        else -> VoiceSupport(locale, false, null, "Nessuna voce verificata per questo locale. Non usare una voce di un'altra lingua.")
    }
}
