/*
 * Supplies ExamViewModel objects by reading a ContentSource, a LearningRepository and a
 * DemoAuthRepository from their providers and passing them to the constructor. get does the
 * provider lookups, and newInstance only calls the constructor, so newInstance can also be used
 * when all three values are already at hand.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.auth.DemoAuthRepository;
import it.dallalix.formazione.domain.content.ContentSource;
import it.dallalix.formazione.domain.repository.LearningRepository;

import javax.inject.Provider;

public final class ExamViewModel_Factory implements Factory<ExamViewModel> {
  private final Provider<ContentSource> sourceProvider;

  private final Provider<LearningRepository> repositoryProvider;

  private final Provider<DemoAuthRepository> authProvider;

  public ExamViewModel_Factory(Provider<ContentSource> sourceProvider,
      Provider<LearningRepository> repositoryProvider,
      Provider<DemoAuthRepository> authProvider) {
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public ExamViewModel get() {
    // Each call reads all three providers and builds a new ExamViewModel, in the order source,
    // repository, auth.
    return newInstance(sourceProvider.get(), repositoryProvider.get(), authProvider.get());
  }

  public static ExamViewModel_Factory create(Provider<ContentSource> sourceProvider,
      Provider<LearningRepository> repositoryProvider,
      Provider<DemoAuthRepository> authProvider) {
    return new ExamViewModel_Factory(sourceProvider, repositoryProvider, authProvider);
  }

  /**
   * The parameter order must match the ExamViewModel constructor, because these values are passed
   * to it positionally.
   */
  public static ExamViewModel newInstance(ContentSource source, LearningRepository repository,
      DemoAuthRepository auth) {
    return new ExamViewModel(source, repository, auth);
  }
}
