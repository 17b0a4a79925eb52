/**
 * Stand-in for com.google.android.material.sidesheet.SideSheetBehavior (AAR-only library): only
 * the two internals the app reaches (o = the sheet view, t = settle the view to a state); the app
 * has no side sheet, so settling just records the state.
 */
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> {
    public WeakReference<V> o;
    public int state;

    public void t(View child, int state, boolean animate) {
        this.state = state;
    }
}
