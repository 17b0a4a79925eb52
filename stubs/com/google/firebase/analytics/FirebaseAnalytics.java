/**
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics, AAR-only
 * library): a plain stand-in that records the logged events locally while collection is not
 * switched off. Nothing is sent anywhere.
 */
package com.google.firebase.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.f1_2;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    public final f1_2 a = new f1_2();

    /** Names of the events logged, in order. */
    public final List<String> loggedEvents = new ArrayList<>();

    public void logEvent(String name, Bundle params) {
        if (!Boolean.FALSE.equals(a.collectionEnabled)) {
            synchronized (loggedEvents) {
                loggedEvents.add(name);
            }
        }
    }
}
