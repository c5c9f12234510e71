/*
 * Builds ValidationSyncWorker instances by joining the Context and WorkerParameters supplied at
 * run time with a LearningRepository and a SessionStore taken from injected providers. get
 * resolves both providers and then delegates to newInstance. newInstance only calls the
 * constructor, so it can be used directly when all four values are already at hand.
 */
package it.dallalix.formazione.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import it.dallalix.formazione.data.prefs.SessionStore;
import it.dallalix.formazione.domain.repository.LearningRepository;

import javax.inject.Provider;

public final class ValidationSyncWorker_Factory {
  private final Provider<LearningRepository> repositoryProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ValidationSyncWorker_Factory(Provider<LearningRepository> repositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * Both providers are read on every call, so each worker gets whatever instances the graph
   * returns at that moment.
   */
  public ValidationSyncWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, repositoryProvider.get(), sessionStoreProvider.get());
  }

  public static ValidationSyncWorker_Factory create(
      Provider<LearningRepository> repositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new ValidationSyncWorker_Factory(repositoryProvider, sessionStoreProvider);
  }

  /**
   * The argument order must match the ValidationSyncWorker constructor: context, params,
   * repository, sessionStore.
   */
  public static ValidationSyncWorker newInstance(Context context, WorkerParameters params,
      LearningRepository repository, SessionStore sessionStore) {
    return new ValidationSyncWorker(context, params, repository, sessionStore);
  }
}
