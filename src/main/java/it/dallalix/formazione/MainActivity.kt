/*
 * Installs the splash screen, turns on edge-to-edge drawing and hands the whole window to the
 * Compose root.
 */
package it.dallalix.formazione

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // La splash screen deve essere installata prima di super.onCreate().
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Injection from Hilt_MainActivity has already happened in super.onCreate(), so
        // composables can use injected dependencies.
        setContent { FormazioneRoot() }
    }
}
