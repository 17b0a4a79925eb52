/*
 * Offsets a view by window insets: each time insets are applied, the listener reads the insets of
 * insetTypes and adds each enabled side to its fixed base value, writing the sums as padding or as
 * margins. The base values are vals, so repeated dispatches recompute from the same start and
 * never build up. Insets are returned unconsumed.
 */
package app.inset

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Adds the system insets of [insetTypes] to the view's base offsets, either as
 * padding ([MODE_PADDING]) or, for any other [mode], as margins.
 */
class InsetsApplier(
    val insetTypes: Int,
    val left: Int,
    val applyLeft: Boolean,
    val top: Int,
    val applyTop: Boolean,
    val right: Int,
    val applyRight: Boolean,
    val bottom: Int,
    val applyBottom: Boolean,
    val mode: Int,
) : OnApplyWindowInsetsListener {

    companion object {
        const val MODE_PADDING = 0
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (mode) {
            MODE_PADDING -> {
                val p: Insets = insets.getInsets(insetTypes)
                // With base left 16, applyLeft true and an inset left of 24, the left padding
                // becomes 40; a disabled side keeps just its base value.
                view.setPadding(
                    left + (if (applyLeft) p.left else 0),
                    top + (if (applyTop) p.top else 0),
                    right + (if (applyRight) p.right else 0),
                    bottom + (if (applyBottom) p.bottom else 0)
                )
            }

            else -> {
                val p: Insets = insets.getInsets(insetTypes)
                // This cast throws ClassCastException unless the view's layout params are
                // MarginLayoutParams.
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                lp.leftMargin = left + (if (applyLeft) p.left else 0)
                lp.topMargin = top + (if (applyTop) p.top else 0)
                lp.rightMargin = right + (if (applyRight) p.right else 0)
                lp.bottomMargin = bottom + (if (applyBottom) p.bottom else 0)
                // Setting the params again requests a layout, so the new margins take effect.
                view.setLayoutParams(lp)
            }
        }
        return insets
    }
}
