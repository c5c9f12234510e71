/*
 * Exposes only whether the avatar is currently speaking.
 */
package it.dallalix.formazione.domain.media

interface AvatarProvider {
    val isSpeaking: Boolean
}
