/*
 * Builds LessonPlayerViewModel instances for Dagger from five providers, one for each of its
 * dependencies. The constructor and create only store the providers. Each get call asks every
 * provider for a value and passes the values, in constructor order, to newInstance, which
 * constructs the view model. Nothing is cached here, so every get returns a new view model.
 */
package it.dallalix.formazione.ui.player;

import android.content.Context;

import dagger.internal.Factory;

import it.dallalix.formazione.data.prefs.SessionStore;
import it.dallalix.formazione.data.prefs.SettingsStore;
import it.dallalix.formazione.domain.content.ContentSource;
import it.dallalix.formazione.domain.repository.LearningRepository;

import javax.inject.Provider;

public final class LessonPlayerViewModel_Factory implements Factory<LessonPlayerViewModel> {
  /**
   * Providers are kept unresolved, so no dependency is fetched until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ContentSource> sourceProvider;

  private final Provider<LearningRepository> repositoryProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public LessonPlayerViewModel_Factory(Provider<Context> contextProvider,
      Provider<ContentSource> sourceProvider, Provider<LearningRepository> repositoryProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<SettingsStore> settingsStoreProvider) {
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public LessonPlayerViewModel get() {
    // Each call draws values from the providers again, so each provider's own scoping decides
    // whether view models share a dependency.
    return newInstance(contextProvider.get(), sourceProvider.get(), repositoryProvider.get(), sessionStoreProvider.get(), settingsStoreProvider.get());
  }

  /**
   * A plain factory method with the same arguments as the constructor.
   */
  public static LessonPlayerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ContentSource> sourceProvider, Provider<LearningRepository> repositoryProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<SettingsStore> settingsStoreProvider) {
    return new LessonPlayerViewModel_Factory(contextProvider, sourceProvider, repositoryProvider, sessionStoreProvider, settingsStoreProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies, without going through any
   * provider.
   */
  public static LessonPlayerViewModel newInstance(Context context, ContentSource source,
      LearningRepository repository, SessionStore sessionStore, SettingsStore settingsStore) {
    return new LessonPlayerViewModel(context, source, repository, sessionStore, settingsStore);
  }
}
