/** Stand-in for androidx.work.WorkerParameters (WorkManager, AAR-only library): what a worker is started with. */
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {
    final UUID id;
    final Data inputData;

    WorkerParameters(UUID id, Data inputData) {
        this.id = id;
        this.inputData = inputData;
    }
}
