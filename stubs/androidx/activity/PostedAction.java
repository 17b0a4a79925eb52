/**
 * Stand-in for an R8-merged lambda Runnable (AAR-only library name) that the About screen posts:
 * kind 19 puts a "1" badge (badge.NumberBadgeDrawable) on the top-end corner of the fragment's
 * purchase button (its overlay).
 */
package androidx.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import badge.NumberBadgeDrawable;

public final class PostedAction implements Runnable {
    private final int kind;
    private final Fragment fragment;

    public PostedAction(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View view = fragment.getView();
        View button = view == null ? null : view.findViewById(com.talnodex.notepad.R.id.purchase);
        if (kind != 19 || button == null) {
            return;
        }
        NumberBadgeDrawable badge = new NumberBadgeDrawable(button.getContext());
        badge.setNumber(1);
        int size = badge.getIntrinsicWidth();
        int left = button.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 0 : button.getWidth() - size;
        badge.setBounds(left, 0, left + size, size);
        button.getOverlay().clear();
        button.getOverlay().add(badge);
    }
}
