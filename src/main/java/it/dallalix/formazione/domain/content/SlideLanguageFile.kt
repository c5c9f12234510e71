/*
 * Holds one slide's content in one language as a serializable record: title, bullets, script,
 * sentences, subtitles, timing and validation flag, plus optional audio, voice label and
 * checkpoint.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
data class SlideLanguageFile(
    val title: String,
    val bullets: List<String>,
    val script: String,
    val sentences: List<String>,
    val audio: String? = null,
    val subtitles: String,
    val audioValidated: Boolean,
    val voiceLabel: String? = null,
    val timing: String,
    val checkpoint: CheckpointFile? = null,
)
