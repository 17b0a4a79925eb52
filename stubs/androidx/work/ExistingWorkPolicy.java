/** Stand-in for androidx.work.ExistingWorkPolicy (WorkManager, AAR-only library). */
package androidx.work;

public enum ExistingWorkPolicy {
    /** Replaces unfinished work of the same name, stopping it if it runs. */
    REPLACE,
    /** Keeps unfinished work of the same name and drops the new one. */
    KEEP
}
