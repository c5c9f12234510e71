/*
 * Holds the remote content file list and an optional app build entry.
 */
package it.dallalix.formazione.domain.update

data class RemoteCatalog(
    val files: List<RemoteFile>,
    val app: RemoteApp?
)
