/**
 * Stand-in for an R8-merged lambda Runnable (AAR-only library name) that the note editor posts
 * when the note is empty: kind 20 focuses the fragment's body field and shows the keyboard.
 */
package androidx.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public final class b_2 implements Runnable {
    private final int kind;
    private final Fragment fragment;

    public b_2(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View view = fragment.getView();
        View body = view == null ? null : view.findViewById(com.talnodex.notepad.R.id.body);
        if (kind != 20 || body == null) {
            return;
        }
        if (body.requestFocus()) {
            body.getContext().getSystemService(InputMethodManager.class).showSoftInput(body, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
