/**
 * Stand-in for androidx.work.WorkManager (WorkManager, AAR-only library): a small in-process work
 * manager. Each enqueued request comes due on the main looper once its initial delay has passed
 * (Robolectric's clock under tests) and, when its network constraint is met, runs on WorkManager's
 * worker thread while the main looper waits for it. Workers are made by the worker factory of the
 * Configuration the Application provides (Configuration.Provider), else by their constructor.
 */
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    /** How long work waiting for its network waits before looking again. */
    private static final long CONSTRAINT_RECHECK_MILLIS = 60_000L;

    private static final ExecutorService WORKER_THREAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });

    private static WorkManager instance;

    private final Context context;
    private final Configuration configuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Unfinished work by unique name. */
    private final Map<String, Work> uniqueWork = new HashMap<>();

    private WorkManager(Context context, Configuration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    /** The instance of the running Application (a new one when a new Application runs). */
    public static synchronized WorkManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new WorkManager(application, application instanceof Configuration.Provider
                    ? ((Configuration.Provider) application).getWorkManagerConfiguration()
                    : new Configuration.Builder().build());
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Work existing = uniqueWork.get(uniqueWorkName);
        if (existing != null) {
            if (policy == ExistingWorkPolicy.KEEP) {
                return;
            }
            existing.cancel();
        }
        Work work = new Work(uniqueWorkName, request);
        uniqueWork.put(uniqueWorkName, work);
        work.schedule(request.initialDelayMillis);
    }

    private final class Work implements Runnable {
        private final String uniqueWorkName;
        private final OneTimeWorkRequest request;
        private volatile ListenableWorker worker;

        Work(String uniqueWorkName, OneTimeWorkRequest request) {
            this.uniqueWorkName = uniqueWorkName;
            this.request = request;
        }

        void schedule(long delayMillis) {
            handler.postDelayed(this, delayMillis);
        }

        void cancel() {
            handler.removeCallbacks(this);
            ListenableWorker running = worker;
            if (running != null) {
                running.stopped = true;
            }
        }

        @Override
        public void run() {
            if (!request.constraints.areMet(context)) {
                schedule(CONSTRAINT_RECHECK_MILLIS);
                return;
            }
            try {
                worker = configuration.getWorkerFactory().createWorkerWithDefaultFallback(context,
                        request.workerClass.getName(), new WorkerParameters(request.id, request.inputData));
                WORKER_THREAD.submit(worker::startWork).get();
            } catch (ExecutionException | RuntimeException e) {
                Log.e("WorkManager", "Work " + request.workerClass.getName() + " failed", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                synchronized (WorkManager.this) {
                    if (uniqueWork.get(uniqueWorkName) == this) {
                        uniqueWork.remove(uniqueWorkName);
                    }
                }
            }
        }
    }
}
