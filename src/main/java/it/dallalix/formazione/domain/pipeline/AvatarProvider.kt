/*
 * Contract for an avatar source: an id plus whether it lip-syncs.
 */
package it.dallalix.formazione.domain.pipeline

interface AvatarProvider {
    val providerId: String
    val lipSync: Boolean
}
