/*
 * Exposes a LayeredContentSource under the ContentSource interface in the Dagger graph by passing
 * it through AppModule.contentSource.
 */
package it.dallalix.formazione.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dallalix.formazione.data.content.LayeredContentSource;
import it.dallalix.formazione.domain.content.ContentSource;

import javax.inject.Provider;

public final class AppModule_ContentSourceFactory implements Factory<ContentSource> {
  private final Provider<LayeredContentSource> sourceProvider;

  public AppModule_ContentSourceFactory(Provider<LayeredContentSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ContentSource get() {
    return contentSource(sourceProvider.get());
  }

  public static AppModule_ContentSourceFactory create(
      Provider<LayeredContentSource> sourceProvider) {
    return new AppModule_ContentSourceFactory(sourceProvider);
  }

  /**
   * Calls the module through its INSTANCE singleton. If the module method returns null,
   * checkNotNullFromProvides throws a NullPointerException, so injection fails at this point
   * instead of handing null on.
   */
  public static ContentSource contentSource(LayeredContentSource source) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.contentSource(source));
  }
}
