/*
 * Shows a preference screen and reacts to preference edits. onAttach builds the AppearanceSettings
 * from the fragment component, and onStart and onStop register and unregister this fragment as the
 * SharedPreferences listener. Each change calls RemoteConfigParser's widget and wearable methods,
 * reapplies the night mode and logs a select_content analytics event naming the setting. h0
 * inflates a screen and installs it as the PreferenceManager's root, and resuming logs a
 * screen_view event.
 */
package com.talnodex.notepad.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.preference.PreferenceManager;

import app.remote.RemoteConfigParser;
import app.billing.SettingsRepository;
import app.notepad.observers.ComponentImpl;

import events.ParamsHolder;

import settings.about.AppearanceSettings;

import ui.BaseSettingsFragment;

import analytics.Analytics;

import util.NullChecks;

public final class SettingsFragment extends BaseSettingsFragment  implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onAttach; onSharedPreferenceChanged reads its theme mode and fails if it is still
     * null.
     */
    public AppearanceSettings nightModeUseCase;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injected from the fragment component, as NotepadFragment is: the theme setting (mode 0).
        ComponentImpl component = (ComponentImpl) this.generatedComponent();
        this.nightModeUseCase = new AppearanceSettings((SettingsRepository) component.singletonComponent.settingsRepositoryProvider.get(), 0);
    }

    @Override
    public final void onResume() {
        // Sets mCalled directly instead of calling super.onResume, which is what satisfies
        // Fragment's check that the super call happened; after that it logs screen_view with
        // screen_name Settings on every resume.
        mCalled = true;
        FirebaseAnalytics firebaseAnalytics = Analytics.getAnalytics();
        ParamsHolder params = new ParamsHolder(8);
        params.bundle.putString("screen_name", "Settings");
        firebaseAnalytics.logEvent("screen_view", params.bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration happens only after super.onStart has run.
        SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
        // getSharedPreferences returns null when the manager uses a PreferenceDataStore, and in
        // that case no listener is registered.
        if (sharedPreferences != null) {
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onStop() {
        // Unregisters what onStart registered, so the two overrides must stay paired or the listener
        // outlives the screen. A null SharedPreferences skips both calls.
        super.onStop();
        SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter(view, "view");
        // super.onViewCreated must run first, because it sets up the list that getListView
        // returns.
        super.onViewCreated(view, bundle);
        RecyclerView listView = getListView();
        NullChecks.checkNotNullExpressionValue(listView, "getListView(...)");
        NullChecks.applyWindowInsets(listView, 7);
    }

    @Override
    public final void h0(String str) {
        Object preference;
        PreferenceManager preferenceManager = getPreferenceManager();
        // The manager is null before super.onCreate has set it up, and the message states this
        // precondition.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            PreferenceScreen preferenceScreen = preferenceManager.inflateScreen(requireContext());
            if (str != null) {
                preference = preferenceScreen.findPreference(str);
                boolean isScreen = preference instanceof PreferenceScreen;
                if (!isScreen) {
                    throw new IllegalArgumentException("Preference object with key " + str + " is not a PreferenceScreen");
                }
            } else {
                preference = preferenceScreen;
            }

            PreferenceScreen rootScreen = (PreferenceScreen) preference;
            PreferenceManager manager = getPreferenceManager();
            PreferenceGroup currentScreen = manager.screen;
            boolean changed;
            // Only a different screen replaces the current one, and the old one is detached first.
            if (rootScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.onDetached();
                }

                manager.screen = rootScreen;
                changed = true;
            } else {
                changed = false;
            }

            // Only a real change sets r0; if s0 is true, message 1 is posted to u0, and the
            // hasMessages check keeps at most one such message queued.
            if (changed && rootScreen != null) {
                r0 = true;
                if (s0) {
                    Handler handler = this.u0;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        NullChecks.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Context context = requireContext();
        RemoteConfigParser.notifyWidgetsChanged(context);
        RemoteConfigParser.scheduleWearableSync(context, false);
        AppearanceSettings useCase = this.nightModeUseCase;
        String fallback = "";

        // onAttach must have run before this point; otherwise throwUninitializedProperty reports
        // the problem, and throw null makes sure the method ends here.
        if (useCase == null) {
            NullChecks.throwUninitializedProperty("getNightModeUseCase");
            throw null;
        }
        AppCompatDelegate.setDefaultNightMode(useCase.getThemeMode());
        FirebaseAnalytics firebaseAnalytics = Analytics.getAnalytics();
        ParamsHolder params = new ParamsHolder(8);

        // Example: key pref_sort_by with no string stored logs content_type sort_by and item_id
        // "". A null or unknown key logs both values as "", and each of the four known keys logs
        // its stored string as item_id.
        if (key == null) {
            params.bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "");
            params.bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "");
        } else {
            String value;
            switch (key) {
                case "pref_theme":
                    value = sharedPreferences.getString(key, null);
                    params.bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "theme");
                    params.bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value != null ? value : fallback);
                    break;
                case "pref_typeface":
                    value = sharedPreferences.getString(key, null);
                    params.bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "typeface");
                    params.bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value != null ? value : fallback);
                    break;
                case "pref_text_size":
                    value = sharedPreferences.getString(key, null);
                    params.bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text_size");
                    params.bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value != null ? value : fallback);
                    break;
                case "pref_sort_by":
                    value = sharedPreferences.getString(key, null);
                    params.bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "sort_by");
                    params.bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value != null ? value : fallback);
                    break;
                default:
                    params.bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "");
                    params.bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "");
                    break;
            }
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params.bundle);
    }
}
