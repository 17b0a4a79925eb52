/**
 * Stand-in for the obfuscated measurement task that sets whether analytics collects data (Firebase
 * Analytics, AAR-only library). Kind 1 is the only kind the app creates.
 */
package com.google.android.gms.internal.measurement;

public final class r0_2 implements Runnable {
    private final f1_2 client;
    private final Boolean enabled;

    public r0_2(f1_2 client, Boolean enabled, int kind) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        client.collectionEnabled = enabled;
    }
}
