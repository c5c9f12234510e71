/*
 * Contract for a speech engine that reports voice support per locale.
 */
package it.dallalix.formazione.domain.pipeline

interface SpeechProvider {
    val providerId: String
    fun support(locale: String): VoiceSupport
}
