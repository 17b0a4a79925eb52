/** Stand-in for com.google.android.gms.tasks.CancellationToken (Play services tasks, AAR-only library); named by kotlinx-coroutines-play-services. */
package com.google.android.gms.tasks;

public abstract class CancellationToken {
}
