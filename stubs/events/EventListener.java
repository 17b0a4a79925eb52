/** Stand-in for a Crashlytics analytics-event logger (obfuscated Firebase library part). */
package events;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String name, long timestamp);

    void logCrashlyticsEvent(Bundle params);

    String getName();
}
