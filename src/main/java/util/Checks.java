/*
 * Static forwards that let the note list reach null checks, window insets, coroutine launching and
 * the crash reporter through one class. Most calls go on to NullChecks. checkNotNull and
 * throwUninitializedPropertyAccessException go straight to Kotlin's Intrinsics, and checkState is
 * done here. Nothing is stored, so calls may come in any order.
 */
package util;

import android.view.View;

import crashreport.CrashReporter;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * The note list's name for the helpers of {@link NullChecks}, plus the Kotlin state checks.
 */
public final class Checks {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private Checks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        NullChecks.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        NullChecks.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * This check is done here rather than forwarded: a false value throws IllegalStateException
     * carrying message, and a true value returns with no effect.
     */
    public static void checkState(boolean value, String message) {
        if (!value) {
            throw new IllegalStateException(message);
        }
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** Pads the list by the system bar insets on the given sides (see NullChecks.applyWindowInsets). */
    public static void configureRecycler(View view, int sides) {
        NullChecks.applyWindowInsets(view, sides);
    }

    /**
     * mask is passed on unchanged. When mask & 1 is nonzero, NullChecks.launch drops context and
     * uses the empty context instead.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return NullChecks.launch(scope, context, block, mask);
    }

    public static CrashReporter getCrashlytics() {
        return NullChecks.getCrashlytics();
    }
}
