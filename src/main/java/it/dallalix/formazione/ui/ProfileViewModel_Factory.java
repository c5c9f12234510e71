/*
 * Builds ProfileViewModel objects from a DemoAuthRepository and a SettingsStore. The factory keeps
 * the two providers and calls both on every get, handing the results to newInstance, so each get
 * yields a new view model. Callers that already hold the dependencies can call newInstance
 * themselves.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.auth.DemoAuthRepository;
import it.dallalix.formazione.data.prefs.SettingsStore;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<DemoAuthRepository> authProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public ProfileViewModel_Factory(Provider<DemoAuthRepository> authProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.authProvider = authProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The auth repository is obtained before the settings store, following Java's left-to-right
    // argument order.
    return newInstance(authProvider.get(), settingsStoreProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<DemoAuthRepository> authProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new ProfileViewModel_Factory(authProvider, settingsStoreProvider);
  }

  public static ProfileViewModel newInstance(DemoAuthRepository auth, SettingsStore settingsStore) {
    return new ProfileViewModel(auth, settingsStore);
  }
}
