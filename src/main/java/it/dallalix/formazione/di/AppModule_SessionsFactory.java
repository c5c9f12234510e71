/*
 * Supplies the SessionDao to the Dagger graph by taking a FormazioneDatabase from its provider and
 * asking AppModule.sessions for the DAO.
 */
package it.dallalix.formazione.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dallalix.formazione.data.local.FormazioneDatabase;
import it.dallalix.formazione.data.local.SessionDao;

import javax.inject.Provider;

public final class AppModule_SessionsFactory implements Factory<SessionDao> {
  private final Provider<FormazioneDatabase> databaseProvider;

  public AppModule_SessionsFactory(Provider<FormazioneDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SessionDao get() {
    return sessions(databaseProvider.get());
  }

  public static AppModule_SessionsFactory create(Provider<FormazioneDatabase> databaseProvider) {
    return new AppModule_SessionsFactory(databaseProvider);
  }

  /**
   * checkNotNullFromProvides turns a null result from the module method into a
   * NullPointerException, so consumers never receive a null SessionDao.
   */
  public static SessionDao sessions(FormazioneDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.sessions(database));
  }
}
