/**
 * Stand-in for com.google.android.material.appbar.AppBarLayout (AAR-only library): a vertical
 * LinearLayout whose background is a MaterialShapeDrawable filled with its XML background colour.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.shape.MaterialShapeDrawable;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Drawable background = getBackground();
        MaterialShapeDrawable shape = new MaterialShapeDrawable();
        if (background instanceof android.graphics.drawable.ColorDrawable) {
            shape.setFillColor(android.content.res.ColorStateList.valueOf(
                    ((android.graphics.drawable.ColorDrawable) background).getColor()));
        }
        // Even a background that is not a plain colour is replaced by an unfilled shape that draws
        // nothing; the library keeps such a background.
        setBackground(shape);
    }
}
