/*
 * Fills FormazioneApp's workerFactory and settingsStore fields from two providers. injectMembers
 * pulls one value from each provider and hands it to a static setter. The static setters can also
 * be called directly with ready values.
 */
package it.dallalix.formazione;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import it.dallalix.formazione.data.prefs.SettingsStore;

import javax.inject.Provider;

public final class FormazioneApp_MembersInjector implements MembersInjector<FormazioneApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public FormazioneApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static MembersInjector<FormazioneApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new FormazioneApp_MembersInjector(workerFactoryProvider, settingsStoreProvider);
  }

  @Override
  public void injectMembers(FormazioneApp instance) {
    // The worker factory is set before the settings store. Each call fetches a fresh get() from
    // both providers.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectSettingsStore(instance, settingsStoreProvider.get());
  }

  /**
   * Assigns the field directly, so workerFactory in FormazioneApp must not be private.
   */
  public static void injectWorkerFactory(FormazioneApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectSettingsStore(FormazioneApp instance, SettingsStore settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
