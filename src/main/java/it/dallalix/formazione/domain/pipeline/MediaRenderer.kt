/*
 * Contract for a media renderer: an id and an availability flag.
 */
package it.dallalix.formazione.domain.pipeline

interface MediaRenderer {
    val providerId: String
    val available: Boolean
}
