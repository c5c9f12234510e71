/*
 * Serializable module entry: an identifier, a minute target and a script-completion flag.
 */
package it.dallalix.formazione.domain.content

import kotlinx.serialization.Serializable

@Serializable
data class ProductionModuleFile(
    val moduleId: String,
    val targetMinutes: Int,
    val scriptComplete: Boolean,
)
