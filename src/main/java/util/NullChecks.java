package util;

import appcore.AppInstance;
import crashreport.CrashReporter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks of the Kotlin kind, and the app's crash reporter.
 */
public final class NullChecks {
    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static CrashReporter getCrashlytics() {
        return AppInstance.getInstance().getCrashReporter();
    }
}
