/** Stand-in for androidx.core.view.WindowInsetsCompat (AAR-only library): wraps framework WindowInsets (same type bits). */
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class WindowInsetsCompat {
    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    /** The insets of the given types (WindowInsetsCompat.Type bits, e.g. 7 = system bars). */
    public Insets getInsets(int typeMask) {
        android.graphics.Insets insets = this.insets.getInsets(typeMask);
        return Insets.of(insets.left, insets.top, insets.right, insets.bottom);
    }
}
