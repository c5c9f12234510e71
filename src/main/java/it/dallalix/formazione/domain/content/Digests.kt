/*
 * Computes SHA-256 digests as lowercase hex, from bytes or a whole file.
 */
package it.dallalix.formazione.domain.content

import java.io.File
import java.security.MessageDigest

/** SHA-256 in esadecimale. */
object Digests {
    /**
     * Each byte becomes two hex digits, giving 64 characters.
     */
    fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * Loads the entire file into memory first.
     */
    fun sha256(file: File): String = sha256(file.readBytes())
}
