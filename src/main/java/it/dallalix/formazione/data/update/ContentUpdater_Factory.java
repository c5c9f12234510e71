/*
 * Supplies ContentUpdater objects to the Dagger graph from four providers: a Context, the
 * SettingsStore, the LayeredContentSource and an AppUpdateInstaller. get resolves all four and
 * hands them to newInstance, which calls the constructor and does nothing else.
 */
package it.dallalix.formazione.data.update;

import android.content.Context;

import dagger.internal.Factory;

import it.dallalix.formazione.data.content.LayeredContentSource;
import it.dallalix.formazione.data.prefs.SettingsStore;

import javax.inject.Provider;

public final class ContentUpdater_Factory implements Factory<ContentUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  /**
   * Typed to the concrete layered source rather than the ContentSource interface, so the updater
   * receives the layered implementation itself.
   */
  private final Provider<LayeredContentSource> contentProvider;

  private final Provider<AppUpdateInstaller> installerProvider;

  public ContentUpdater_Factory(Provider<Context> contextProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<LayeredContentSource> contentProvider,
      Provider<AppUpdateInstaller> installerProvider) {
    this.contextProvider = contextProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.contentProvider = contentProvider;
    this.installerProvider = installerProvider;
  }

  @Override
  public ContentUpdater get() {
    // The providers are read in the constructor's parameter order, and a new ContentUpdater is
    // built on each call from whatever instances they return.
    return newInstance(contextProvider.get(), settingsStoreProvider.get(), contentProvider.get(), installerProvider.get());
  }

  public static ContentUpdater_Factory create(Provider<Context> contextProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<LayeredContentSource> contentProvider,
      Provider<AppUpdateInstaller> installerProvider) {
    return new ContentUpdater_Factory(contextProvider, settingsStoreProvider, contentProvider, installerProvider);
  }

  /**
   * Kept static so that code which already holds the four dependencies can build an updater
   * without going through providers.
   */
  public static ContentUpdater newInstance(Context context, SettingsStore settingsStore,
      LayeredContentSource content, AppUpdateInstaller installer) {
    return new ContentUpdater(context, settingsStore, content, installer);
  }
}
