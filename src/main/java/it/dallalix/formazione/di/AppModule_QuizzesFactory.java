/*
 * Supplies the QuizDao to the Dagger graph by taking a FormazioneDatabase from its provider and
 * asking AppModule.quizzes for the DAO.
 */
package it.dallalix.formazione.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dallalix.formazione.data.local.FormazioneDatabase;
import it.dallalix.formazione.data.local.QuizDao;

import javax.inject.Provider;

public final class AppModule_QuizzesFactory implements Factory<QuizDao> {
  private final Provider<FormazioneDatabase> databaseProvider;

  public AppModule_QuizzesFactory(Provider<FormazioneDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public QuizDao get() {
    return quizzes(databaseProvider.get());
  }

  public static AppModule_QuizzesFactory create(Provider<FormazioneDatabase> databaseProvider) {
    return new AppModule_QuizzesFactory(databaseProvider);
  }

  /**
   * Goes through AppModule's INSTANCE singleton. A null result fails here with a
   * NullPointerException and is never injected.
   */
  public static QuizDao quizzes(FormazioneDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.quizzes(database));
  }
}
