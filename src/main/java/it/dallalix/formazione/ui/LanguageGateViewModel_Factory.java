/*
 * Creates LanguageGateViewModel objects for Dagger from a ContentSource and a SettingsStore. The
 * constructor only keeps the two providers. Every get asks both providers again and passes the
 * results to newInstance, which calls the constructor, so each get returns a new view model.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.prefs.SettingsStore;
import it.dallalix.formazione.domain.content.ContentSource;

import javax.inject.Provider;

public final class LanguageGateViewModel_Factory implements Factory<LanguageGateViewModel> {
  private final Provider<ContentSource> sourceProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public LanguageGateViewModel_Factory(Provider<ContentSource> sourceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.sourceProvider = sourceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public LanguageGateViewModel get() {
    // Java evaluates arguments left to right, so the content source is fetched before the settings
    // store.
    return newInstance(sourceProvider.get(), settingsStoreProvider.get());
  }

  public static LanguageGateViewModel_Factory create(Provider<ContentSource> sourceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new LanguageGateViewModel_Factory(sourceProvider, settingsStoreProvider);
  }

  public static LanguageGateViewModel newInstance(ContentSource source,
      SettingsStore settingsStore) {
    return new LanguageGateViewModel(source, settingsStore);
  }
}
