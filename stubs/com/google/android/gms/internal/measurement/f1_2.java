/**
 * Stand-in for the obfuscated measurement client that com.google.firebase.analytics.FirebaseAnalytics
 * holds (Firebase Analytics, AAR-only library): runs the tasks given to it at once and keeps the
 * collection switch locally. Nothing is sent anywhere.
 */
package com.google.android.gms.internal.measurement;

public final class f1_2 {
    /** Null until the app sets it. */
    public volatile Boolean collectionEnabled;

    public final void b(r0_2 task) {
        task.run();
    }
}
