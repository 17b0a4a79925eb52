/** Stand-in for the Crashlytics Logger (obfuscated Firebase library part): writes to the Android log. */
package logging;

import android.util.Log;

public final class AppLog {
    public static final AppLog LOGGER = new AppLog("FirebaseCrashlytics");

    private final String tag;

    private AppLog(String tag) {
        this.tag = tag;
    }

    public void info(String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public void warn(String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
