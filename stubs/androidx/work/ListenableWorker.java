/** Stand-in for androidx.work.ListenableWorker (WorkManager, AAR-only library): base of all workers. */
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;
    volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return workerParams.inputData;
    }

    /** True once the work was cancelled or replaced while running. */
    public final boolean isStopped() {
        return stopped;
    }

    /** Does the work on the calling thread (WorkManager's worker thread) and returns its result. */
    public abstract Result startWork();

    /** The outcome of a run. */
    public static class Result {
        private static final Result SUCCESS = new Result();
        private static final Result FAILURE = new Result();

        Result() {
        }

        public static Result success() {
            return SUCCESS;
        }

        public static Result failure() {
            return FAILURE;
        }
    }
}
