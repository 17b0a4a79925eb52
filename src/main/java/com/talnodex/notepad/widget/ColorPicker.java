/*
 * Grid of color swatches built from a color array resource, with a listener field set through
 * setOnColorSetListener. setColors clears the grid, then inflates one swatch per entry, tints it
 * and attaches a ColorClickListener that holds this picker and the swatch's color.
 */
package com.talnodex.notepad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.talnodex.notepad.R;

public class ColorPicker extends GridLayout {

    ColorSelectedListener listener;

    public ColorPicker(Context context) {
        super(context);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnColorSetListener(ColorSelectedListener listener) {
        this.listener = listener;
    }

    public void setColors(int colorsResId) {
        TypedArray typedArray = getResources().obtainTypedArray(colorsResId);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Clearing first makes a second call to setColors replace the swatches instead of adding
        // to them.
        removeAllViews();
        for (int i = 0; i < typedArray.length(); i++) {
            // An undefined entry falls back to 0.
            final int color = typedArray.getColor(i, 0);
            View colorView = layoutInflater.inflate(R.layout.item_color, this, false);
            // MULTIPLY scales each background channel by the color, so a white background shows
            // exactly that color.
            colorView.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            colorView.setOnClickListener(new ColorClickListener(this, color));
            addView(colorView);
        }

        typedArray.recycle();
    }
}
