/*
 * Produces a LessonListViewModel from one ContentSource provider. The provider is called on each
 * get and the result is passed to newInstance, so every get returns a separate view model.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.domain.content.ContentSource;

import javax.inject.Provider;

public final class LessonListViewModel_Factory implements Factory<LessonListViewModel> {
  private final Provider<ContentSource> sourceProvider;

  public LessonListViewModel_Factory(Provider<ContentSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public LessonListViewModel get() {
    return newInstance(sourceProvider.get());
  }

  /**
   * Returns a new factory around the given provider on every call.
   */
  public static LessonListViewModel_Factory create(Provider<ContentSource> sourceProvider) {
    return new LessonListViewModel_Factory(sourceProvider);
  }

  public static LessonListViewModel newInstance(ContentSource source) {
    return new LessonListViewModel(source);
  }
}
