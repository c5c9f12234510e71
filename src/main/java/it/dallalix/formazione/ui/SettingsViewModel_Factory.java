/*
 * Builds a SettingsViewModel for Dagger from a single SettingsStore provider. The provider is
 * called on every get and the result goes to newInstance, so each get returns a new view model.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.prefs.SettingsStore;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsStore> settingsStoreProvider;

  public SettingsViewModel_Factory(Provider<SettingsStore> settingsStoreProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(settingsStoreProvider.get());
  }

  /**
   * Returns a new factory around the given provider on each call.
   */
  public static SettingsViewModel_Factory create(Provider<SettingsStore> settingsStoreProvider) {
    return new SettingsViewModel_Factory(settingsStoreProvider);
  }

  public static SettingsViewModel newInstance(SettingsStore settingsStore) {
    return new SettingsViewModel(settingsStore);
  }
}
