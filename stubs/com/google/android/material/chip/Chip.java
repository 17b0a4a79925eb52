/**
 * Stand-in for com.google.android.material.chip.Chip (AAR-only library): a Button whose close
 * icon (shown at the end while visible) calls the close-icon listener when touched, and whose
 * chip background colour tints its background.
 */
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class Chip extends Button {
    private OnClickListener closeIconListener;
    private boolean closeIconVisible;
    private ColorStateList chipBackgroundColor;

    public Chip(Context context) {
        super(context);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseIconClickListener(OnClickListener listener) {
        closeIconListener = listener;
    }

    public boolean isCloseIconVisible() {
        return closeIconVisible;
    }

    public void setCloseIconVisible(boolean visible) {
        closeIconVisible = visible;
        // Always shows the platform clear icon, not the chip's configured close icon as the
        // library does.
        Drawable icon = visible ? getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
    }

    public ColorStateList getChipBackgroundColor() {
        return chipBackgroundColor;
    }

    public void setChipBackgroundColor(ColorStateList color) {
        chipBackgroundColor = color;
        setBackgroundTintList(color);
    }

    /** Calls the close-icon listener; false if there is none. */
    public boolean performCloseIconClick() {
        if (closeIconListener == null) {
            return false;
        }
        closeIconListener.onClick(this);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawablesRelative()[2];
        if (closeIconVisible && icon != null && onCloseIcon(event.getX(), icon)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performCloseIconClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean onCloseIcon(float x, Drawable icon) {
        // Tests only x against a strip at the end edge, e.g. a 24 px icon with 8 px drawable
        // padding and 8 px end padding on a 200 px chip hits at x ≥ 160 (x ≤ 40 in RTL); the
        // library tests the icon's full touch rectangle.
        int width = icon.getIntrinsicWidth() + getCompoundDrawablePadding() + getPaddingEnd();
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? x <= width : x >= getWidth() - width;
    }
}
