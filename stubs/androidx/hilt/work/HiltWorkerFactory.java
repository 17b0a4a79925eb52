/** Stand-in for androidx.hilt.work.HiltWorkerFactory (AAR-only library). */
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

/**
 * Makes the workers named in the map (fully qualified class name to a provider of their
 * WorkerAssistedFactory). For any other class it returns null, so WorkManager uses the worker's
 * own constructor.
 */
public final class HiltWorkerFactory extends WorkerFactory {
    private final Map<String, Provider<Object>> workerFactories;

    public HiltWorkerFactory(Map<String, Provider<Object>> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Override
    public final ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Provider<Object> factory = workerFactories.get(workerClassName);
        if (factory == null) {
            return null;
        }
        return ((WorkerAssistedFactory) factory.get()).create(appContext, workerParameters);
    }
}
