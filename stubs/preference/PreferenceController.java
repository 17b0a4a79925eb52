/**
 * Stand-in for androidx.preference.PreferenceManager (AAR-only library), under the name the app
 * uses: the app's default SharedPreferences, the screen shown (screen), and inflateScreen, which
 * builds the app's settings screen (R.xml.preferences, the resource the app's call was compiled with).
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceScreen;

public class PreferenceController {
    private final SharedPreferences sharedPreferences;
    public PreferenceGroup screen;

    public PreferenceController(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public PreferenceScreen inflateScreen(Context context) {
        return PreferenceInflater.inflate(context, com.talnodex.notepad.R.xml.preferences, sharedPreferences);
    }
}
