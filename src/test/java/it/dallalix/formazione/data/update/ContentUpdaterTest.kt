/*
 * Runs the update check of the downloads screen against a stub server process that serves a
 * temporary folder. Each test puts files under that folder, starts the server and points the app's
 * update address at it. It then calls `checkUpdates` and waits for the message. Results are
 * checked on the home course, in the app's files and in the started intent. A class-wide trust
 * store lets the HTTPS client accept the stub, and `stop` ends the server after each test.
 */
package it.dallalix.formazione.data.update

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import it.dallalix.formazione.FormazioneApp
import it.dallalix.formazione.MainActivity
import it.dallalix.formazione.ui.DashboardCourse
import it.dallalix.formazione.ui.DashboardViewModel
import it.dallalix.formazione.ui.DownloadsViewModel
import it.dallalix.formazione.ui.ScreenState
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Controlla aggiornamenti" della schermata download contro stubs/update-server, avviato come dice il README. */
@RunWith(RobolectricTestRunner::class)
class ContentUpdaterTest {
    private val app: FormazioneApp = ApplicationProvider.getApplicationContext()
    /**
     * A new temporary folder for each test, served by the stub as its content root.
     */
    private val root = Files.createTempDirectory("update-server").toFile()
    /**
     * Built on first use, so `homeCourse` and `checkUpdates` in one test share a single activity
     * and its `ViewModel` store.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private var server: Process? = null

    @After
    fun stop() {
        server?.destroy()
    }

    /**
     * Creates any missing parent folders, then writes the file below the served root.
     */
    private fun put(path: String, text: String) = File(root, path).apply { parentFile!!.mkdirs() }.writeText(text)

    /**
     * Each key gives a separate `DashboardViewModel`, so "after" loads anew instead of reusing
     * "before". Waits until the state is `Ready` and takes its first course.
     */
    private fun homeCourse(key: String): DashboardCourse = await {
        (ViewModelProvider(activity)[key, DashboardViewModel::class.java].state.value as? ScreenState.Ready)?.value?.courses?.first()
    }

    private fun checkUpdates(vararg app: String, beforeCheck: () -> Unit = {}): String {
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Runs the stub's Java source with this JVM's `java`, passing the root, a port argument
        // and any extra arguments given by the test.
        server = ProcessBuilder(java, "stubs/update-server/UpdateServer.java", root.path, "0", *app).start()
        // The real port is read from the server's first output line that starts with `Serving`,
        // taking the text after the last colon.
        val port = server!!.inputStream.bufferedReader().lineSequence().first { it.startsWith("Serving") }.substringAfterLast(':')
        // Runs after the server has started but before the check, so a test can change served
        // files after the server is already up.
        beforeCheck()
        // The qualified `this` is needed because the `app` parameter shadows the field.
        runBlocking { this@ContentUpdaterTest.app.settingsStore.setUpdateBaseUrl("https://localhost:$port") }
        val downloads = ViewModelProvider(activity)[DownloadsViewModel::class.java]
        downloads.checkUpdates()
        // Waits until updating has stopped and a message is present, then returns that message.
        return await { downloads.updateMessage.value.takeUnless { downloads.updating.value } }
    }

    @Test
    fun changedCourseFileIsDownloadedAndShowsOnHome() {
        val before = homeCourse("before")
        val path = "courses/${before.courseId}/manifest.json"
        // Serves a copy of the bundled manifest with the course title changed, so exactly one file
        // differs.
        put("content/$path", app.assets.open(path).reader().readText().replace(before.title, "${before.title} 2"))
        assertEquals("Scaricati 1 file. I corsi nuovi si vedono tornando alla home.", checkUpdates())
        assertEquals("${before.title} 2", homeCourse("after").title)
    }

    @Test
    fun fileNotMatchingItsHashIsRefused() {
        put("content/courses/nuovo/nota.txt", "pubblicato")
        assertEquals("Hash non coincidente. Il file non è stato tenuto.",
            checkUpdates { put("content/courses/nuovo/nota.txt", "alterato") })
        assertFalse(File(app.filesDir, "updates/content/courses/nuovo/nota.txt").exists())
    }

    @Test
    fun newerAppGoesToThePackageInstaller() {
        put("app/formazione-0.3.0.apk", "apk")
        // Allows package installs, so the update is expected to hand the APK to the installer
        // instead of stopping on the permission.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // The extra server arguments make it offer a newer app version. The message reports no
        // content files and asks to confirm installing 0.3.0.
        assertEquals("Contenuti aggiornati: 0 file. Conferma l'installazione dell'app 0.3.0.", checkUpdates("3", "0.3.0"))
        // The next started activity must be a view intent with the Android package archive MIME
        // type, which is what opens the system installer.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustServer() {
            // Sets the JSSE default trust store for the whole class to a PKCS12 file in the temp
            // folder, so HTTPS to the stub is accepted.
            val tls = File(System.getProperty("java.io.tmpdir"), "update-server-tls/truststore.p12")
            System.setProperty("javax.net.ssl.trustStore", tls.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        }

        @AfterClass
        @JvmStatic
        fun forgetServer() {
            // Clearing the properties afterwards keeps the custom trust store away from other test
            // classes.
            System.clearProperty("javax.net.ssl.trustStore")
            System.clearProperty("javax.net.ssl.trustStorePassword")
        }

        /** Lascia girare il looper principale finché [value] dà un risultato (al più 10 s). */
        fun <T : Any> await(value: () -> T?): T {
            // There are 500 rounds with a 20 ms sleep each, so about 10 s plus the time spent
            // idling.
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                // Returns the first non-null value; a null keeps the loop going.
                value()?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("timeout")
        }
    }
}
