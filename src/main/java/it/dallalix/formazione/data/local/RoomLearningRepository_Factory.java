/*
 * Builds RoomLearningRepository instances for Dagger by taking a SessionDao, EventDao and QuizDao
 * from three providers and passing them to the repository constructor.
 */
package it.dallalix.formazione.data.local;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RoomLearningRepository_Factory implements Factory<RoomLearningRepository> {
  private final Provider<SessionDao> sessionsProvider;

  private final Provider<EventDao> eventsProvider;

  private final Provider<QuizDao> quizzesProvider;

  public RoomLearningRepository_Factory(Provider<SessionDao> sessionsProvider,
      Provider<EventDao> eventsProvider, Provider<QuizDao> quizzesProvider) {
    this.sessionsProvider = sessionsProvider;
    this.eventsProvider = eventsProvider;
    this.quizzesProvider = quizzesProvider;
  }

  @Override
  public RoomLearningRepository get() {
    // Each call asks every provider again and creates a new repository; whether the DAOs are
    // shared depends on how those providers are scoped.
    return newInstance(sessionsProvider.get(), eventsProvider.get(), quizzesProvider.get());
  }

  public static RoomLearningRepository_Factory create(Provider<SessionDao> sessionsProvider,
      Provider<EventDao> eventsProvider, Provider<QuizDao> quizzesProvider) {
    return new RoomLearningRepository_Factory(sessionsProvider, eventsProvider, quizzesProvider);
  }

  // Builds the repository straight from ready DAO instances, bypassing the providers.
  public static RoomLearningRepository newInstance(SessionDao sessions, EventDao events,
      QuizDao quizzes) {
    return new RoomLearningRepository(sessions, events, quizzes);
  }
}
