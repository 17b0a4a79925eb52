/** Stand-in for dagger.hilt.android.flags.FragmentGetContextFix (hilt-android, AAR-only library). */
package dagger.hilt.android.flags;

import android.content.Context;

/** The fix (getContext() returns null once a Hilt fragment is detached) is on, as by default. */
public final class FragmentGetContextFix {
    private FragmentGetContextFix() {
    }

    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return false;
    }
}
