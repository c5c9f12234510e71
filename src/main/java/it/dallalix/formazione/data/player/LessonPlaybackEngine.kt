/*
 * Plays lesson audio through a lazily built ExoPlayer and reads cue text with the system
 * text-to-speech engine, reporting events through the constructor callbacks. Every callback is
 * posted to the main thread. speak returns false until prepareTts has finished initialising a
 * supported voice. release tears both engines down, and a later loadAsset or prepareTts builds
 * them again. Audio focus loss and speech errors both reach callers as onFocusLoss.
 */
package it.dallalix.formazione.data.player

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.util.Locale

/**
 * Coordina ExoPlayer e TTS di sistema.
 *
 * Lo stato della voce è comunicato alla UI con [onTtsStatus]; le perdite di
 * focus audio e gli errori di sintesi sono ricevuti tramite [onFocusLoss].
 */
class LessonPlaybackEngine(
    context: Context,
    private val onEnded: () -> Unit,
    private val onTtsFinished: (cueIndex: Int, spokenMs: Long) -> Unit,
    private val onFocusLoss: () -> Unit,
    private val onTtsStatus: (ready: Boolean, reason: String?) -> Unit,
) {
    private val appContext = context.applicationContext
    private var player: ExoPlayer? = null
    private var tts: TextToSpeech? = null
    /**
     * Set only in the TTS init callback when the language was accepted, and cleared by release;
     * speak checks it first.
     */
    private var ttsReady = false
    /**
     * Written by speak and by onStart on the speech thread; onDone measures the spoken time from
     * it.
     */
    private var utteranceStartedAt = 0L

    /**
     * Main-thread handler that every callback goes through, whichever thread ExoPlayer or TTS
     * calls from.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Creates the player on first use and replaces any current item. The seek runs before play is
     * applied, so playback starts at seekMs. A negative value starts at 0, e.g. -500 becomes 0.
     */
    fun loadAsset(uri: String, play: Boolean, seekMs: Long) {
        val exo = player()
        exo.setMediaItem(MediaItem.fromUri(uri))
        exo.prepare()
        exo.seekTo(seekMs.coerceAtLeast(0))
        exo.playWhenReady = play
    }

    /**
     * Does nothing until loadAsset has created the player.
     */
    fun play() {
        player?.playWhenReady = true
    }

    fun pause() {
        player?.pause()
        tts?.stop()
    }

    fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    fun position(): Long = player?.currentPosition ?: 0L

    /**
     * Changes only the player volume; speech stays audible.
     */
    fun setMuted(muted: Boolean) {
        player?.volume = if (muted) 0f else 1f
    }

    /**
     * Applies the same factor to audio and speech, where 1.0 is normal speed.
     */
    fun setRate(rate: Float) {
        player?.setPlaybackSpeed(rate)
        tts?.setSpeechRate(rate)
    }

    /**
     * Only the first call creates the engine. Later calls, even with another language, are ignored
     * until release.
     */
    fun prepareTts(language: String) {
        if (tts != null) return
        tts = TextToSpeech(appContext) { status ->
            if (status != TextToSpeech.SUCCESS) {
                main.post {
                    onTtsStatus(
                        false,
                        "Sintesi vocale non inizializzata su questo dispositivo.",
                    )
                }
                return@TextToSpeech
            }
            // If the engine is gone the result counts as unsupported.
            val voiceResult = tts?.setLanguage(Locale.forLanguageTag(language)) ?: TextToSpeech.LANG_NOT_SUPPORTED
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    utteranceStartedAt = SystemClock.elapsedRealtime()
                }
                override fun onDone(utteranceId: String?) {
                    // Ids not shaped like cue-<number> are ignored, so only utterances started by
                    // speak report completion.
                    val index = utteranceId?.removePrefix("cue-")?.toIntOrNull() ?: return
                    // Durata reale del parlato dall'avvio dell'utterance.
                    val spoken = (SystemClock.elapsedRealtime() - utteranceStartedAt)
                        .coerceAtLeast(0L)
                    main.post { onTtsFinished(index, spoken) }
                }
                // A failed utterance never reports done, so playback pauses instead of waiting.
                @Deprecated("Compatibilità con API precedenti")
                override fun onError(utteranceId: String?) {
                    main.post { onFocusLoss() }
                }
                override fun onError(utteranceId: String?, errorCode: Int) {
                    main.post { onFocusLoss() }
                }
            })
            // For example, LANG_AVAILABLE (0) counts as ready and LANG_MISSING_DATA (-1) does not.
            ttsReady = voiceResult >= 0
            val reason = if (ttsReady) null else
                "Nessuna voce installata per $language. L'ascolto non può partire."
            main.post { onTtsStatus(ttsReady, reason) }
        }
    }

    /** Restituisce true solo se la voce è pronta, il testo non è vuoto
     *  e il motore ha accettato la richiesta di sintesi. */
    fun speak(index: Int, text: String): Boolean {
        if (!ttsReady || text.isBlank()) return false
        // Set here as well so onDone has a start time even if onStart has not fired; QUEUE_FLUSH
        // drops any speech still queued.
        utteranceStartedAt = SystemClock.elapsedRealtime()
        return tts?.speak(text, TextToSpeech.QUEUE_FLUSH, Bundle(), "cue-$index") == TextToSpeech.SUCCESS
    }

    /**
     * After this, speak returns false until prepareTts runs again.
     */
    fun release() {
        player?.release()
        player = null
        tts?.stop()
        tts?.shutdown()
        tts = null
        ttsReady = false
    }

    private fun player(): ExoPlayer {
        player?.let { return it }

        val exo = ExoPlayer.Builder(appContext).build()
        // Passing true lets ExoPlayer manage audio focus, which is what makes the focus-loss
        // reason below occur.
        exo.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                .build(),
            true,
        )
        exo.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Only the ended state is forwarded; idle, buffering and ready changes are
                // ignored.
                if (playbackState == Player.STATE_ENDED) main.post { onEnded() }
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // Only pauses caused by losing audio focus are forwarded, not pauses requested
                // through pause().
                if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
                    main.post { onFocusLoss() }
                }
            }
        })
        player = exo
        return exo
    }
}
