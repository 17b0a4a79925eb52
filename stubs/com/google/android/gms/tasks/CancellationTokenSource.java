/** Stand-in for com.google.android.gms.tasks.CancellationTokenSource (Play services tasks, AAR-only library); named by kotlinx-coroutines-play-services. */
package com.google.android.gms.tasks;

public class CancellationTokenSource {
    private final CancellationToken token = new CancellationToken() {
    };

    public CancellationToken getToken() {
        return token;
    }

    public void cancel() {
    }
}
