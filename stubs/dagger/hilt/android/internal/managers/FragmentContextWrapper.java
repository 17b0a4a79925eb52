/**
 * Stand-in for Hilt's fragment context wrapper (ViewComponentManager.FragmentContextWrapper,
 * hilt-android, AAR-only library): the context a Hilt fragment hands out, wrapping its host's.
 */
package dagger.hilt.android.internal.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

public final class FragmentContextWrapper extends ContextWrapper {
    public FragmentContextWrapper(Context base, Fragment fragment) {
        super(base);
    }

    public FragmentContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        this(baseInflater.getContext(), fragment);
    }
}
