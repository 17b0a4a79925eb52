/** Stand-in for androidx.work.Configuration (WorkManager, AAR-only library): the worker factory WorkManager uses. */
package androidx.work;

public final class Configuration {
    private final WorkerFactory workerFactory;

    Configuration(Builder builder) {
        // Left unset, this factory gives null for every worker, while WorkManager's default
        // creates the named class by reflection.
        workerFactory = builder.workerFactory != null ? builder.workerFactory : new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(android.content.Context appContext, String workerClassName, WorkerParameters workerParameters) {
                return null;
            }
        };
    }

    public WorkerFactory getWorkerFactory() {
        return workerFactory;
    }

    public static final class Builder {
        WorkerFactory workerFactory;

        public Builder setWorkerFactory(WorkerFactory workerFactory) {
            this.workerFactory = workerFactory;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }

    /** Implemented by the Application that gives WorkManager its own configuration. */
    public interface Provider {
        Configuration getWorkManagerConfiguration();
    }
}
