/**
 * Stand-in for androidx.appcompat.app.AppCompatActivity (AAR-only library): a FragmentActivity
 * whose Up navigation goes to the parent activity named in the manifest. As AppCompatDelegate does,
 * it shows itself in the app's default night mode (AppCompatDelegate: 1 light, 2 dark, else the
 * system's); one made under another mode is made again when it starts, or at once if it is started
 * when the mode changes.
 */
package androidx.appcompat.app;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;


public class AppCompatActivity extends FragmentActivity {
    private static final List<AppCompatActivity> started = new ArrayList<>();
    /** The night bits of uiMode this activity was made with (undefined: the system's). */
    private int nightUiMode;

    public AppCompatActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        nightUiMode = nightUiMode(AppCompatDelegate.getDefaultNightMode());
        if (nightUiMode != Configuration.UI_MODE_NIGHT_UNDEFINED) {
            Configuration override = new Configuration();
            override.fontScale = 0;
            override.uiMode = nightUiMode;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started.add(this);
        if (nightUiMode != nightUiMode(AppCompatDelegate.getDefaultNightMode())) {
            recreate();
        }
    }

    @Override
    protected void onStop() {
        started.remove(this);
        super.onStop();
    }

    /** Remakes the started activities made under another mode (AppCompatDelegate.setDefaultNightMode calls it). */
    public static void applyDayNightToActiveDelegates() {
        for (AppCompatActivity activity : new ArrayList<>(started)) {
            // only the running app's (a test host may leave another app's activities started)
            if (activity.getApplication() == ActivityThread.currentApplication()
                    && activity.nightUiMode != nightUiMode(AppCompatDelegate.getDefaultNightMode())) {
                activity.recreate();
            }
        }
    }

    private static int nightUiMode(int nightMode) {
        return nightMode == 2 ? Configuration.UI_MODE_NIGHT_YES
                : nightMode == 1 ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_UNDEFINED;
    }

    /** Goes up to the manifest's parent activity (brought to front, this one finished); false if there is none. */
    public boolean onSupportNavigateUp() {
        Intent upIntent = getParentActivityIntent();
        if (upIntent == null) {
            return false;
        }
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
        finish();
        return true;
    }
}
