/*
 * Shows the preferences defined in R.xml.preferences and keeps each list preference's summary
 * equal to its chosen entry. On each change it refreshes that one summary, sends an analytics
 * event for the sort, text size and typeface keys, refreshes the app widgets, starts wearable sync
 * and tells BackupManager the data changed. The change listener is registered in onCreate and
 * removed in onDestroy, both on the screen's SharedPreferences.
 */
package com.talnodex.notepad;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import com.google.android.gms.analytics.Tracker;
import com.talnodex.notepad.appwidget.NotepadAppWidgetProvider;
import com.talnodex.notepad.sync.WearableService;

public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created once in onCreate and used only to call dataChanged after each preference change.
     */
    private BackupManager backupManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Backup service
        backupManager = new BackupManager(getActivity());
        addPreferencesFromResource(R.xml.preferences);

        PreferenceScreen screen = getPreferenceScreen();
        // Walks the whole screen once so every list preference starts with its entry as summary.
        updateSummaries(screen);
        screen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Passes the "Settings" label to the tracker and sends, once per resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Track screen
        NotepadApplication application =
                (NotepadApplication) getActivity().getApplication();
        Tracker tracker = application.getTracker();
        tracker.a("Settings");
        tracker.send(new com.google.android.gms.analytics.m().a());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PreferenceScreen screen = getPreferenceScreen();
        screen.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * findPreference returns null for a key not on this screen, and updateSummaries then does
     * nothing because null fails both instanceof checks; the widget, wearable and backup steps
     * still run for every key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = findPreference(key);
        updateSummaries(preference);

        // Track settings
        NotepadApplication application =
                (NotepadApplication) getActivity().getApplication();
        // The fallback values are only used if the key has no stored value; "date_modified" is
        // also NotesFragment's fallback for "pref_sort_by".
        if ("pref_sort_by".equals(key)) {
            // Sort by
            application.getTracker().send(new com.google.android.gms.analytics.j()
                    .a("Settings")
                    .b("Sort by")
                    .c(sharedPreferences.
                            getString(key, "date_modified"))
                    .a());
        } else if ("pref_text_size".equals(key)) {
            // Text size
            application.getTracker().send(new com.google.android.gms.analytics.j()
                    .a("Settings")
                    .b("Text size")
                    .c(sharedPreferences.
                            getString(key, "medium"))
                    .a());
        } else if ("pref_typeface".equals(key)) {
            // Typeface
            application.getTracker().send(new com.google.android.gms.analytics.j()
                    .a("Settings")
                    .b("Typeface")
                    .c(sharedPreferences.
                            getString(key, "sans-serif"))
                    .a());
        }

        // Update widgets
        NotepadAppWidgetProvider.updateWidgets(getActivity());

        // Sync settings with wearables
        WearableService.start(getActivity());

        // Backup preferences
        backupManager.dataChanged();
    }

    /**
     * Recurses depth first through groups, so nested categories are covered; a ListPreference
     * whose value matches no entry gets a null summary, and other preference types are left
     * unchanged.
     */
    private void updateSummaries(Preference preference) {
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            listPreference.setSummary(listPreference.getEntry());
        } else if (preference instanceof PreferenceGroup) {
            PreferenceGroup groupPreference = (PreferenceGroup) preference;
            for (int i = 0; i < groupPreference.getPreferenceCount(); i++) {
                updateSummaries(groupPreference.getPreference(i));
            }
        }
    }
}
