/*
 * Avatar provider with id pulse-avatar and lip sync switched off.
 */
package it.dallalix.formazione.domain.pipeline

class PulseAvatarProvider : AvatarProvider {
    override val providerId = "pulse-avatar"
    override val lipSync = false
}
