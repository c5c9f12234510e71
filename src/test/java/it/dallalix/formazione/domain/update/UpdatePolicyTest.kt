/*
 * Checks which addresses and paths the updater accepts, which remote files it fetches and when it
 * installs an app.
 */
package it.dallalix.formazione.domain.update

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UpdatePolicyTest {
    private val hash = "a".repeat(64)

    @Test
    fun onlyPlainHttpsAddressesAreKept() {
        // Surrounding spaces and the trailing slash are trimmed.
        assertEquals("https://example.it/f", UpdatePolicy.normalizeBaseUrl(" https://example.it/f/ "))
        // Refused: plain http, user info, a query, a fragment and a one-letter host.
        listOf("http://example.it", "https://u@example.it", "https://example.it/?a=1", "https://example.it/#x", "https://a")
            .forEach { assertNull(it, UpdatePolicy.normalizeBaseUrl(it)) }
    }

    @Test
    fun relativePathsAreCleanedOrRefused() {
        // Backslashes are turned into forward slashes.
        assertEquals("courses/a/b.json", UpdatePolicy.cleanRelative("courses\\a\\b.json"))
        // Absolute, drive-letter, parent, empty and dot segments and an empty path all give null.
        listOf("/etc/x", "c:/x", "a/../b", "a//b", "./a", "").forEach { assertNull(it, UpdatePolicy.cleanRelative(it)) }
        assertTrue(UpdatePolicy.acceptContentPath("translations/languages.json"))
        assertFalse(UpdatePolicy.acceptContentPath("app/x.apk"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun requireRelativeThrowsOnEscape() {
        UpdatePolicy.requireRelative("../x")
    }

    @Test
    fun onlyChangedAcceptedFilesAreFetched() {
        val same = RemoteFile("courses/a", hash)
        val changed = RemoteFile("courses/b", hash)
        val outside = RemoteFile("other/c", hash)
        val badHash = RemoteFile("courses/d", "xyz")
        // Hashes compare ignoring case, so courses/a is skipped; other/c and the malformed hash
        // are refused.
        val local = mapOf("courses/a" to hash.uppercase(), "courses/b" to "b".repeat(64))
        assertEquals(listOf(changed), UpdatePolicy.filesToFetch(listOf(same, changed, outside, badHash)) { local[it] })
    }

    @Test
    fun onlyANewerValidAppIsInstalled() {
        val app = RemoteApp(3, "0.3", "app/f.apk", hash)
        assertTrue(UpdatePolicy.shouldInstallApp(app, 2))
        assertFalse(UpdatePolicy.shouldInstallApp(app, 3))
        // A newer code is refused when its path climbs out with .., and a missing app entry is not
        // installed.
        assertFalse(UpdatePolicy.shouldInstallApp(app.copy(apkPath = "app/../f.apk"), 2))
        assertFalse(UpdatePolicy.shouldInstallApp(null, 0))
    }
}
