/*
 * Supplies DownloadsViewModel objects from five providers: a Context, the ContentSource, the
 * LearningRepository, the ContentUpdater and an AppUpdateInstaller. get resolves them in
 * constructor order and passes them to newInstance, which only calls the constructor. The
 * installer is injected both here and inside ContentUpdater, so this view model and the updater
 * each receive whatever AppUpdateInstaller the graph provides.
 */
package it.dallalix.formazione.ui;

import android.content.Context;

import dagger.internal.Factory;

import it.dallalix.formazione.data.update.AppUpdateInstaller;
import it.dallalix.formazione.data.update.ContentUpdater;
import it.dallalix.formazione.domain.content.ContentSource;
import it.dallalix.formazione.domain.repository.LearningRepository;

import javax.inject.Provider;

public final class DownloadsViewModel_Factory implements Factory<DownloadsViewModel> {
  /**
   * Android Context taken from the graph. It is the same provider type that AppUpdateInstaller and
   * ContentUpdater are built from.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ContentSource> sourceProvider;

  private final Provider<LearningRepository> repositoryProvider;

  private final Provider<ContentUpdater> updaterProvider;

  private final Provider<AppUpdateInstaller> installerProvider;

  public DownloadsViewModel_Factory(Provider<Context> contextProvider,
      Provider<ContentSource> sourceProvider,
      Provider<LearningRepository> repositoryProvider, Provider<ContentUpdater> updaterProvider,
      Provider<AppUpdateInstaller> installerProvider) {
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.updaterProvider = updaterProvider;
    this.installerProvider = installerProvider;
  }

  @Override
  public DownloadsViewModel get() {
    // Every call builds a new DownloadsViewModel. The five providers are each read once per call,
    // in the order the constructor expects.
    return newInstance(contextProvider.get(), sourceProvider.get(), repositoryProvider.get(), updaterProvider.get(), installerProvider.get());
  }

  public static DownloadsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ContentSource> sourceProvider,
      Provider<LearningRepository> repositoryProvider, Provider<ContentUpdater> updaterProvider,
      Provider<AppUpdateInstaller> installerProvider) {
    return new DownloadsViewModel_Factory(contextProvider, sourceProvider, repositoryProvider, updaterProvider, installerProvider);
  }

  /**
   * Static so that a caller already holding all five dependencies can build the view model without
   * providers, and the argument order must match the constructor.
   */
  public static DownloadsViewModel newInstance(Context context, ContentSource source,
      LearningRepository repository, ContentUpdater updater, AppUpdateInstaller installer) {
    return new DownloadsViewModel(context, source, repository, updater, installer);
  }
}
