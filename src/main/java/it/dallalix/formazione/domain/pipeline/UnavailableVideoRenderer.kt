/*
 * Renderer with id ffmpeg that always reports itself unavailable.
 */
package it.dallalix.formazione.domain.pipeline

class UnavailableVideoRenderer : MediaRenderer {
    override val providerId = "ffmpeg"
    override val available = false
}
