/**
 * Stand-in for f9.e_2, an R8 merge of library helpers: kotlin.jvm.internal.Intrinsics checks and
 * Hilt's Contexts.getApplication.
 */
package f9;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

public final class e_2 {
    /** Intrinsics.checkNotNullExpressionValue. */
    public static void m(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.checkNotNullParameter. */
    public static void n(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /** Intrinsics.checkNotNull. */
    public static void k(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    /** Intrinsics.areEqual. */
    public static boolean d(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException. */
    public static void y0(String name) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** CollectionsKt.listOf (one element). */
    public static java.util.List e0(Object element) {
        return java.util.Collections.singletonList(element);
    }

    /** Contexts.getApplication: the Application the context is, or wraps. */
    public static Application J(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context unwrapped = context;
        while (unwrapped instanceof ContextWrapper) {
            unwrapped = ((ContextWrapper) unwrapped).getBaseContext();
            if (unwrapped instanceof Application) {
                return (Application) unwrapped;
            }
        }
        throw new IllegalStateException("Could not find an Application in the given context: " + context);
    }
}
