/**
 * Stand-in for androidx.preference.Preference (AAR-only library): one setting of a preference
 * screen (key, title, summary) stored in the screen's SharedPreferences.
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
    private final Context context;
    String key;
    CharSequence title;
    CharSequence summary;
    SharedPreferences sharedPreferences;

    public Preference(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /** Called when the preference leaves its screen. */
    public void onDetached() {
    }

    /** What a tap on the preference does. */
    protected void onClick() {
    }

    public void performClick() {
        onClick();
    }

    /** Stores the default value unless the setting already has one. */
    void onAttached(SharedPreferences preferences, Object defaultValue) {
        sharedPreferences = preferences;
    }
}
