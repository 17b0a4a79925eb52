/*
 * Lazily creates one FirebaseAnalytics object on the first call and returns that same object to
 * every later caller.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's one analytics instance.
 */
public final class Analytics {
    private static FirebaseAnalytics analytics;

    public static synchronized FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = new FirebaseAnalytics();
        }
        return analytics;
    }
}
