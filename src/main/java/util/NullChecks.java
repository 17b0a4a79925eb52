/*
 * Thin static wrappers with no state. The check methods pass to Kotlin's Intrinsics, which throw
 * when a value is null or a lateinit property was never set. getCrashlytics reads the reporter
 * from the app singleton. The toolbar and inset helpers forward to the top-level functions of
 * WindowInsets.kt, whose JVM class is WindowInsetsKt.
 */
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

    public static void throwUninitializedProperty(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static CrashReporter getCrashlytics() {
        // The reporter is read afresh from the app singleton on each call; nothing is cached here.
        return AppInstance.getInstance().getCrashReporter();
    }

    /** BuildersKt.launch, started at once; mask bit 1 means the default (empty) context. */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        // Worked example: mask 1 or 3 replaces the passed context with EmptyCoroutineContext, so
        // only the scope's own context applies. Mask 0 passes context on, and launch adds it on
        // top of the scope's context.
        return kotlinx.coroutines.BuildersKt.launch(scope, (mask & 1) != 0 ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context,
                kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    public static java.util.List listOf(Object element) {
        // The list is fixed at one element and cannot be modified; add, remove and set throw
        // UnsupportedOperationException.
        return java.util.Collections.singletonList(element);
    }

    public static void setupToolbar(com.google.android.material.appbar.MaterialToolbar toolbar) {
        // Same as applyWindowInsets with sides 7: left, top and right, with no bottom.
        WindowInsetsKt.setUpToolbar(toolbar);
    }

    public static void applyWindowInsets(android.view.View view, int sides) {
        WindowInsetsKt.applyWindowInsets(view, sides);
    }
}
