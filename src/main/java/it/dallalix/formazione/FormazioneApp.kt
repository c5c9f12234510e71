/*
 * Hilt sets up the application and injects its fields. On startup, it stores the default update
 * URL in the background. WorkManager gets a configuration that builds workers through the injected
 * Hilt factory.
 */
package it.dallalix.formazione

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import it.dallalix.formazione.data.prefs.SettingsStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp
class FormazioneApp : Hilt_FormazioneApp(), Configuration.Provider {

    @Inject lateinit var settingsStore: SettingsStore
    @Inject lateinit var workerFactory: HiltWorkerFactory

    /**
     * SupervisorJob stops one failing child from cancelling the scope, and Dispatchers.IO keeps
     * settings work off the main thread.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        // This runs after super.onCreate(), which performs the injection. runCatching swallows any
        // settings failure so startup goes on.
        appScope.launch { runCatching { settingsStore.ensureDefaultUpdateUrl() } }
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
