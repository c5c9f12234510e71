package it.dallalix.formazione;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base class that Hilt's Gradle plugin would put under FormazioneApp. It owns SingletonC and
 * injects the application once, before FormazioneApp.onCreate runs its own code.
 */
public abstract class Hilt_FormazioneApp extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerFormazioneApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    ((FormazioneApp_GeneratedInjector) generatedComponent()).injectFormazioneApp((FormazioneApp) this);
    super.onCreate();
  }
}
