/** Stand-in for androidx.work.impl.WorkDatabase (WorkManager, AAR-only library): the Room database DaoHelper's preference kind reads and writes. */
package androidx.work.impl;

public abstract class WorkDatabase extends n1.y_2 {
}
