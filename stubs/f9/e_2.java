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
