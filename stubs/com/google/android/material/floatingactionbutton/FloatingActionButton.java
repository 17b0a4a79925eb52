/**
 * Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton (AAR-only
 * library): an ImageButton on a circle of the theme's accent colour that show() makes visible and
 * hide() gone.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(values.getColorStateList(0));
        values.recycle();
        setBackground(circle);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
