package stubs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import java.util.Arrays;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's text-to-speech engine under Robolectric (registered through
 * robolectric.properties `shadows=`). Robolectric's own shadow never answers init, knows no
 * language and finishes every utterance at once; this one answers init with SUCCESS, has Italian,
 * English and French voices, and finishes an utterance 60 ms per character later (at least
 * 500 ms) on the main looper's clock, so the player measures a real spoken time.
 */
@Implements(TextToSpeech.class)
public class TextToSpeechStandIn extends ShadowTextToSpeech {
  private final Handler main = new Handler(Looper.getMainLooper());

  @RealObject private TextToSpeech real;

  @Implementation
  @Override
  protected int initTts() {
    TextToSpeech.OnInitListener listener = ReflectionHelpers.getField(real, "mInitListener");
    main.post(() -> listener.onInit(TextToSpeech.SUCCESS));
    return TextToSpeech.SUCCESS;
  }

  @Implementation
  @Override
  protected int isLanguageAvailable(Locale locale) {
    return Arrays.asList("it", "en", "fr").contains(locale.getLanguage())
        ? TextToSpeech.LANG_AVAILABLE : TextToSpeech.LANG_NOT_SUPPORTED;
  }

  /** A new utterance (or stop) drops the pending end of the previous one. */
  @Implementation
  @Override
  protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
    main.removeCallbacksAndMessages(null);
    UtteranceProgressListener listener = getUtteranceProgressListener();
    main.post(() -> listener.onStart(utteranceId));
    main.postDelayed(() -> listener.onDone(utteranceId), Math.max(500L, 60L * text.length()));
    return TextToSpeech.SUCCESS;
  }

  @Implementation
  @Override
  protected int stop() {
    main.removeCallbacksAndMessages(null);
    return super.stop();
  }
}
