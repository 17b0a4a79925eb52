/**
 * Stand-in for androidx.preference.ListPreference (AAR-only library): a setting chosen from a
 * list; a tap opens a single-choice dialog, and the chosen entry value is stored under the key.
 * A summary with "%s" shows the current entry.
 */
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class ListPreference extends Preference {
    CharSequence[] entries;
    CharSequence[] entryValues;

    public ListPreference(Context context) {
        super(context);
    }

    public String getValue() {
        SharedPreferences preferences = getSharedPreferences();
        return preferences == null ? null : preferences.getString(getKey(), null);
    }

    public void setValue(String value) {
        // Throws before onAttached, as no preferences are set yet; the library keeps the value in
        // memory instead.
        getSharedPreferences().edit().putString(getKey(), value).apply();
    }

    public CharSequence getEntry() {
        int index = indexOf(getValue());
        return index < 0 ? null : entries[index];
    }

    @Override
    public CharSequence getSummary() {
        CharSequence summary = super.getSummary();
        if (summary == null) {
            return null;
        }
        CharSequence entry = getEntry();
        return String.format(summary.toString(), entry == null ? "" : entry);
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(entries, indexOf(getValue()), (dialog, which) -> {
                    // Stored at once; the library first lets a change listener veto the choice,
                    // which this stub cannot.
                    setValue(entryValues[which].toString());
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    void onAttached(SharedPreferences preferences, Object defaultValue) {
        super.onAttached(preferences, defaultValue);
        if (defaultValue != null && !preferences.contains(getKey())) {
            setValue(defaultValue.toString());
        }
    }

    private int indexOf(String value) {
        for (int i = 0; value != null && entryValues != null && i < entryValues.length; i++) {
            if (value.contentEquals(entryValues[i])) {
                return i;
            }
        }
        return -1;
    }
}
