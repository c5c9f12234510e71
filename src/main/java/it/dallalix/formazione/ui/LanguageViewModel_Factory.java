/*
 * Builds a LanguageViewModel for Dagger from a ContentSource and a SettingsStore. Only the
 * providers are held, and both are queried afresh on every get, so no view model is cached here.
 * get delegates to newInstance, which takes the dependencies directly.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.prefs.SettingsStore;
import it.dallalix.formazione.domain.content.ContentSource;

import javax.inject.Provider;

public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  private final Provider<ContentSource> sourceProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public LanguageViewModel_Factory(Provider<ContentSource> sourceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.sourceProvider = sourceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public LanguageViewModel get() {
    return newInstance(sourceProvider.get(), settingsStoreProvider.get());
  }

  /**
   * create does not reuse factories; each call wraps the given providers in a new one.
   */
  public static LanguageViewModel_Factory create(Provider<ContentSource> sourceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new LanguageViewModel_Factory(sourceProvider, settingsStoreProvider);
  }

  public static LanguageViewModel newInstance(ContentSource source, SettingsStore settingsStore) {
    return new LanguageViewModel(source, settingsStore);
  }
}
