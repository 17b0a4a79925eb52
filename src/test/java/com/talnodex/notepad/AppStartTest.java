package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import androidx.work.Configuration;

import analytics.Analytics;
import app.billing.SettingsRepository;
import app.notepad.observers.SingletonComponentImpl;
import appcompat.NightModes;
import util.NullChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void onCreateInjectsOnceAndSetsNightModeFromSettings() {
        NotepadApplication app = (NotepadApplication) RuntimeEnvironment.getApplication();
        SingletonComponentImpl component = (SingletonComponentImpl) app.generatedComponent();
        SettingsRepository settings = (SettingsRepository) component.settingsRepositoryProvider.get();
        assertSame(settings, component.settingsRepositoryProvider.get());
        settings.preferences.edit().putString("pref_theme", "dark").commit();

        app.onCreate();

        assertSame(component, app.generatedComponent());
        assertEquals(2, NightModes.defaultNightMode);
        assertSame(app.workerFactory, ((Configuration.Provider) app).getWorkManagerConfiguration().getWorkerFactory());
    }

    @Test
    public void debuggableAppSwitchesAnalyticsAndCrashReportsOff() {
        NotepadApplication app = (NotepadApplication) RuntimeEnvironment.getApplication();
        assertTrue(Analytics.getAnalytics().a.collectionEnabled);
        assertTrue(NullChecks.getCrashlytics().core.collectionArbiter.isCollectionEnabled());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.onCreate();

        assertEquals(Boolean.FALSE, Analytics.getAnalytics().a.collectionEnabled);
        assertEquals(Boolean.FALSE, NullChecks.getCrashlytics().core.collectionArbiter.collectionEnabled);
        assertTrue(!NullChecks.getCrashlytics().core.collectionArbiter.preferences
                .getBoolean("firebase_crashlytics_collection_enabled", true));
    }
}
