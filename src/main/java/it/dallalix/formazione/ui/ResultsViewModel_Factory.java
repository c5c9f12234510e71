/*
 * Creates ResultsViewModel objects from a LearningRepository and a DemoAuthRepository. Each get
 * calls both providers, repository first, and passes the results to newInstance, so no view model
 * is reused between calls. create wraps the providers in a new factory every time.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.auth.DemoAuthRepository;
import it.dallalix.formazione.domain.repository.LearningRepository;

import javax.inject.Provider;

public final class ResultsViewModel_Factory implements Factory<ResultsViewModel> {
  private final Provider<LearningRepository> repositoryProvider;

  private final Provider<DemoAuthRepository> authProvider;

  public ResultsViewModel_Factory(Provider<LearningRepository> repositoryProvider,
      Provider<DemoAuthRepository> authProvider) {
    this.repositoryProvider = repositoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public ResultsViewModel get() {
    return newInstance(repositoryProvider.get(), authProvider.get());
  }

  public static ResultsViewModel_Factory create(Provider<LearningRepository> repositoryProvider,
      Provider<DemoAuthRepository> authProvider) {
    return new ResultsViewModel_Factory(repositoryProvider, authProvider);
  }

  /**
   * Constructs the view model directly from the given dependencies, bypassing the providers; get
   * uses it too.
   */
  public static ResultsViewModel newInstance(LearningRepository repository,
      DemoAuthRepository auth) {
    return new ResultsViewModel(repository, auth);
  }
}
