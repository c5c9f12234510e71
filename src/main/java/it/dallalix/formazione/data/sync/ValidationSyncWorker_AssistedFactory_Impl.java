/*
 * Implements the assisted factory by forwarding each create call to a
 * ValidationSyncWorker_Factory. That factory adds the injected repository and session store to the
 * Context and WorkerParameters given at run time. The static methods wrap one instance in an
 * InstanceFactory, so the graph keeps handing out that same factory object.
 */
package it.dallalix.formazione.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ValidationSyncWorker_AssistedFactory_Impl implements ValidationSyncWorker_AssistedFactory {
  private final ValidationSyncWorker_Factory delegateFactory;

  ValidationSyncWorker_AssistedFactory_Impl(ValidationSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ValidationSyncWorker create(Context context, WorkerParameters params) {
    // A new worker is built on every call; only the two runtime arguments come from the caller.
    return delegateFactory.get(context, params);
  }

  public static Provider<ValidationSyncWorker_AssistedFactory> create(
      ValidationSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ValidationSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as create but returns Dagger's internal Provider type, for callers that expect
   * that type.
   */
  public static dagger.internal.Provider<ValidationSyncWorker_AssistedFactory> createFactoryProvider(
      ValidationSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ValidationSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
