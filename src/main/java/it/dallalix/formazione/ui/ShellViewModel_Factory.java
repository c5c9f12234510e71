/*
 * Creates ShellViewModel instances from a DemoAuthRepository and a SettingsStore. The constructor
 * stores both providers, and each get asks them again, auth first, then the settings store.
 * newInstance then calls the constructor, so every get produces a new ShellViewModel.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.auth.DemoAuthRepository;
import it.dallalix.formazione.data.prefs.SettingsStore;

import javax.inject.Provider;

public final class ShellViewModel_Factory implements Factory<ShellViewModel> {
  private final Provider<DemoAuthRepository> authProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public ShellViewModel_Factory(Provider<DemoAuthRepository> authProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.authProvider = authProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public ShellViewModel get() {
    return newInstance(authProvider.get(), settingsStoreProvider.get());
  }

  /**
   * Builds a new factory on each call; factories are not shared.
   */
  public static ShellViewModel_Factory create(Provider<DemoAuthRepository> authProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new ShellViewModel_Factory(authProvider, settingsStoreProvider);
  }

  public static ShellViewModel newInstance(DemoAuthRepository auth, SettingsStore settingsStore) {
    return new ShellViewModel(auth, settingsStore);
  }
}
