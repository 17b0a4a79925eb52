/** Stand-in for androidx.hilt.work.WorkerAssistedFactory (AAR-only library). */
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Makes one worker class from the arguments WorkManager passes, adding its injected dependencies.
 */
public interface WorkerAssistedFactory {
    ListenableWorker create(Context appContext, WorkerParameters workerParameters);
}
