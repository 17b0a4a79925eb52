/** Stand-in for androidx.core.view.OnApplyWindowInsetsListener (AAR-only library). */
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
