/*
 * Launches the app on a new install and waits up to 10 s for the login title in Italian. It then
 * draws the activity's window into a bitmap and writes it out as a PNG image. Native graphics mode
 * is set so that drawing the view produces real pixels.
 */
package it.dallalix.formazione

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import it.dallalix.formazione.ui.text.UiText
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: Android's way in (FormazioneApp, then MainActivity from the manifest) on a
 * fresh install, settled on its first screen, saved as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-xhdpi")
class StartTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun freshInstallOpensOnLogin() {
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText(UiText.t("it-IT", "login_title")).fetchSemanticsNodes().isNotEmpty()
        }
        // Asserts that the login title exists, as a check beyond the wait itself.
        compose.onNodeWithText(UiText.t("it-IT", "login_title")).assertExists()
        // The decor view is the root of the window, so the image holds the whole screen at the
        // configured size.
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Writes a lossless PNG (quality 100) to a path relative to the working directory of the
        // test run.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
