/*
 * Pairs a remote content path with its expected SHA-256 hash.
 */
package it.dallalix.formazione.domain.update

data class RemoteFile(
    val path: String,
    val sha256: String
)
