/*
 * Lets Hilt's worker support build a ValidationSyncWorker when it supplies a Context and
 * WorkerParameters at creation time.
 */
package it.dallalix.formazione.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ValidationSyncWorker_AssistedFactory extends
    WorkerAssistedFactory<ValidationSyncWorker> {
}
