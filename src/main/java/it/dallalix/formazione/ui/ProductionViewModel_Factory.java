/*
 * Creates ProductionViewModel instances for Dagger from a ContentSource provider. The provider is
 * asked again on every get, so each get returns a new view model built by newInstance.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.domain.content.ContentSource;

import javax.inject.Provider;

public final class ProductionViewModel_Factory implements Factory<ProductionViewModel> {
  private final Provider<ContentSource> sourceProvider;

  public ProductionViewModel_Factory(Provider<ContentSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ProductionViewModel get() {
    return newInstance(sourceProvider.get());
  }

  /**
   * create allocates a fresh factory on each call; nothing is cached.
   */
  public static ProductionViewModel_Factory create(Provider<ContentSource> sourceProvider) {
    return new ProductionViewModel_Factory(sourceProvider);
  }

  public static ProductionViewModel newInstance(ContentSource source) {
    return new ProductionViewModel(source);
  }
}
