/*
 * Read access to course content by relative path, covering existence checks, text, streams and
 * media URIs.
 */
package it.dallalix.formazione.domain.content

import java.io.InputStream

interface ContentSource {
    fun exists(relativePath: String): Boolean
    fun readText(relativePath: String): String
    fun open(relativePath: String): InputStream
    fun mediaUri(relativePath: String): String
}
