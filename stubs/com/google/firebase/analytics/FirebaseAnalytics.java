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
    /** The library's event names. */
    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SELECT_CONTENT = "select_content";
    }

    /** The library's parameter names. */
    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
    }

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
