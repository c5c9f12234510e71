/*
 * Supplies the EventDao to the Dagger graph by taking a FormazioneDatabase from its provider and
 * asking AppModule.events for the DAO.
 */
package it.dallalix.formazione.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dallalix.formazione.data.local.EventDao;
import it.dallalix.formazione.data.local.FormazioneDatabase;

import javax.inject.Provider;

public final class AppModule_EventsFactory implements Factory<EventDao> {
  private final Provider<FormazioneDatabase> databaseProvider;

  public AppModule_EventsFactory(Provider<FormazioneDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EventDao get() {
    return events(databaseProvider.get());
  }

  public static AppModule_EventsFactory create(Provider<FormazioneDatabase> databaseProvider) {
    return new AppModule_EventsFactory(databaseProvider);
  }

  /**
   * A null return from the module method raises a NullPointerException in
   * checkNotNullFromProvides, so null is never injected.
   */
  public static EventDao events(FormazioneDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.events(database));
  }
}
