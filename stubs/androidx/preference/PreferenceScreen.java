/** Stand-in for androidx.preference.PreferenceScreen (AAR-only library): the root group of a settings screen. */
package androidx.preference;

import android.content.Context;

public final class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context) {
        super(context);
    }
}
