package it.dallalix.formazione.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dallalix.formazione.data.local.FormazioneDatabase;

import javax.inject.Provider;

/**
 * Builds the Room database from the application context via AppModule. Each get builds a new one;
 * the component keeps the single instance.
 */
public final class AppModule_DatabaseFactory implements Factory<FormazioneDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_DatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FormazioneDatabase get() {
    return database(contextProvider.get());
  }

  public static AppModule_DatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_DatabaseFactory(contextProvider);
  }

  public static FormazioneDatabase database(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.database(context));
  }
}
