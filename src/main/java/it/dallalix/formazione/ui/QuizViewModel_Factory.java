/*
 * Makes QuizViewModel objects for Dagger from a ContentSource, a LearningRepository and a
 * DemoAuthRepository. The constructor just stores the three providers. get queries them in
 * argument order (source, then repository, then auth) and passes the results to newInstance, which
 * calls the view model's constructor, so every get returns a new view model.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.auth.DemoAuthRepository;
import it.dallalix.formazione.domain.content.ContentSource;
import it.dallalix.formazione.domain.repository.LearningRepository;

import javax.inject.Provider;

public final class QuizViewModel_Factory implements Factory<QuizViewModel> {
  private final Provider<ContentSource> sourceProvider;

  private final Provider<LearningRepository> repositoryProvider;

  private final Provider<DemoAuthRepository> authProvider;

  public QuizViewModel_Factory(Provider<ContentSource> sourceProvider,
      Provider<LearningRepository> repositoryProvider,
      Provider<DemoAuthRepository> authProvider) {
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public QuizViewModel get() {
    return newInstance(sourceProvider.get(), repositoryProvider.get(), authProvider.get());
  }

  /**
   * Each call builds a new factory around the three providers; none is shared.
   */
  public static QuizViewModel_Factory create(Provider<ContentSource> sourceProvider,
      Provider<LearningRepository> repositoryProvider,
      Provider<DemoAuthRepository> authProvider) {
    return new QuizViewModel_Factory(sourceProvider, repositoryProvider, authProvider);
  }

  public static QuizViewModel newInstance(ContentSource source, LearningRepository repository,
      DemoAuthRepository auth) {
    return new QuizViewModel(source, repository, auth);
  }
}
