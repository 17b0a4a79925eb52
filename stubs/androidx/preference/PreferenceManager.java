/**
 * Stand-in for androidx.preference.PreferenceManager (AAR-only library), under the name the app
 * uses: the app's default SharedPreferences, the screen shown (screen), and inflateScreen, which
 * builds the app's settings screen (R.xml.preferences, the resource the app's call was compiled with).
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private final SharedPreferences sharedPreferences;
    public PreferenceGroup screen;

    public PreferenceManager(Context context) {
        sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public PreferenceScreen inflateScreen(Context context) {
        return PreferenceInflater.inflate(context, com.talnodex.notepad.R.xml.preferences, sharedPreferences);
    }
}
