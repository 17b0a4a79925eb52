/**
 * Stand-in for FirebaseCrashlytics (renamed Firebase library class, AAR-only; not rebuilt): recorded
 * exceptions are kept in memory and nothing is sent.
 */
package crashreport;

import crashcore.CrashCore;

import java.util.ArrayList;
import java.util.List;

public final class CrashReporter {
    public final CrashCore core;

    public final List<Throwable> recordedExceptions = new ArrayList<>();

    public CrashReporter(CrashCore core) {
        this.core = core;
    }

    public final void recordException(Throwable throwable) {
        synchronized (recordedExceptions) {
            recordedExceptions.add(throwable);
        }
    }
}
