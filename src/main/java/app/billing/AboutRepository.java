package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the times of the last purchase flow and the last review request in the app's default
 * preferences, where the About screen and the activity's observers read them.
 */
public final class AboutRepository {
    public final SharedPreferences preferences;

    public AboutRepository(final Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
