/** Stand-in for androidx.core.view.WindowCompat (AAR-only library). */
package androidx.core.view;

import android.view.Window;

public final class WindowCompat {
    private WindowCompat() {
    }

    /** False lets the content extend under the system bars (framework Window.setDecorFitsSystemWindows). */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
