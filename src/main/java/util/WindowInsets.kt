package util

import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import app.inset.InsetsApplier
import com.google.android.material.appbar.MaterialToolbar

/**
 * Adds the system bar insets to the view's current padding on the chosen [sides]: 1 left, 2 top,
 * 4 right, 8 bottom (15 = all four).
 */
fun applyWindowInsets(view: View, sides: Int) {
    ViewCompat.setOnApplyWindowInsetsListener(view, InsetsApplier(WindowInsets.Type.systemBars(),
        view.paddingLeft, sides and 1 != 0, view.paddingTop, sides and 2 != 0,
        view.paddingRight, sides and 4 != 0, view.paddingBottom, sides and 8 != 0,
        InsetsApplier.MODE_PADDING))
}

/**
 * Keeps the toolbar clear of the status bar (and side cutouts) in the edge-to-edge window.
 */
fun setUpToolbar(toolbar: MaterialToolbar) = applyWindowInsets(toolbar, 7)
