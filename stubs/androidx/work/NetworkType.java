/** Stand-in for androidx.work.NetworkType (WorkManager, AAR-only library). */
package androidx.work;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED
}
