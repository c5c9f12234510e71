/*
 * Supplies CoursesViewModel objects by reading a ContentSource and a SettingsStore from their
 * providers and passing them to the constructor. The view model depends on the ContentSource
 * interface, which elsewhere in the graph is bound to the layered content source.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.prefs.SettingsStore;
import it.dallalix.formazione.domain.content.ContentSource;

import javax.inject.Provider;

public final class CoursesViewModel_Factory implements Factory<CoursesViewModel> {
  private final Provider<ContentSource> sourceProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public CoursesViewModel_Factory(Provider<ContentSource> sourceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.sourceProvider = sourceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public CoursesViewModel get() {
    // Both providers are read on each call, and a new CoursesViewModel is built every time.
    return newInstance(sourceProvider.get(), settingsStoreProvider.get());
  }

  public static CoursesViewModel_Factory create(Provider<ContentSource> sourceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new CoursesViewModel_Factory(sourceProvider, settingsStoreProvider);
  }

  public static CoursesViewModel newInstance(ContentSource source, SettingsStore settingsStore) {
    return new CoursesViewModel(source, settingsStore);
  }
}
