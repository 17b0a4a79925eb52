/** Stand-in for com.google.android.material.shape.MaterialShapeDrawable (AAR-only library): a rectangle filled with its fill colour. */
package com.google.android.material.shape;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList fillColor;

    public MaterialShapeDrawable() {
    }

    public ColorStateList getFillColor() {
        return fillColor;
    }

    public void setFillColor(ColorStateList fillColor) {
        this.fillColor = fillColor;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (fillColor == null) {
            return;
        }
        paint.setColor(fillColor.getColorForState(getState(), fillColor.getDefaultColor()));
        // Draws a plain rectangle over the bounds; the library draws the shape's corners, stroke
        // and shadow.
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public boolean isStateful() {
        return fillColor != null && fillColor.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
