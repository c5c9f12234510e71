/*
 * Supplies DashboardViewModel objects from five providers: the ContentSource, the
 * LearningRepository, the DemoAuthRepository, the ContentUpdater and the SettingsStore. get
 * resolves each provider and passes the results to newInstance, which only calls the constructor.
 * Content comes in through the ContentSource interface, while update work comes through the
 * concrete ContentUpdater, so this view model reaches both the read side and the update side of
 * content.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.auth.DemoAuthRepository;
import it.dallalix.formazione.data.prefs.SettingsStore;
import it.dallalix.formazione.data.update.ContentUpdater;
import it.dallalix.formazione.domain.content.ContentSource;
import it.dallalix.formazione.domain.repository.LearningRepository;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<ContentSource> sourceProvider;

  private final Provider<LearningRepository> repositoryProvider;

  private final Provider<DemoAuthRepository> authProvider;

  /**
   * Resolving this provider builds a ContentUpdater through its own factory, and that in turn
   * pulls a Context, settings, the layered content source and an installer.
   */
  private final Provider<ContentUpdater> updaterProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public DashboardViewModel_Factory(Provider<ContentSource> sourceProvider,
      Provider<LearningRepository> repositoryProvider,
      Provider<DemoAuthRepository> authProvider, Provider<ContentUpdater> updaterProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.authProvider = authProvider;
    this.updaterProvider = updaterProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The providers are read in constructor order, and a new DashboardViewModel is built on every
    // call from whatever instances they return.
    return newInstance(sourceProvider.get(), repositoryProvider.get(), authProvider.get(), updaterProvider.get(), settingsStoreProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<ContentSource> sourceProvider,
      Provider<LearningRepository> repositoryProvider,
      Provider<DemoAuthRepository> authProvider, Provider<ContentUpdater> updaterProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new DashboardViewModel_Factory(sourceProvider, repositoryProvider, authProvider, updaterProvider, settingsStoreProvider);
  }

  /**
   * The argument order must match the DashboardViewModel constructor: source, repository, auth,
   * updater, settingsStore.
   */
  public static DashboardViewModel newInstance(ContentSource source, LearningRepository repository,
      DemoAuthRepository auth, ContentUpdater updater, SettingsStore settingsStore) {
    return new DashboardViewModel(source, repository, auth, updater, settingsStore);
  }
}
