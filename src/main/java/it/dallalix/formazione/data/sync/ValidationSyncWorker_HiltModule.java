/*
 * Registers the ValidationSyncWorker assisted factory in Dagger's map of worker factories. The map
 * key is the worker's fully qualified class name, which is the string Hilt's worker factory looks
 * it up by.
 */
package it.dallalix.formazione.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ValidationSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("it.dallalix.formazione.data.sync.ValidationSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ValidationSyncWorker_AssistedFactory factory);
}
