/*
 * Checks three effects of starting the application under Robolectric. First, onCreate keeps the
 * one injected component and applies the theme saved in settings. Second, delayed unique work for
 * NotepadDriveWorker is built through the app and runs only once its delay has passed. Third, a
 * debuggable build turns off analytics and crash-report collection. Each test takes the
 * application Robolectric already made, changes the state onCreate reads, then calls onCreate
 * again, so the setup must come before the call.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import analytics.Analytics;
import app.billing.SettingsRepository;
import app.notepad.observers.SingletonComponentImpl;
import androidx.appcompat.app.AppCompatDelegate;
import com.talnodex.notepad.data.NotepadDriveWorker;
import util.NullChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void onCreateInjectsOnceAndSetsNightModeFromSettings() {
        NotepadApplication app = (NotepadApplication) RuntimeEnvironment.getApplication();
        SingletonComponentImpl component = (SingletonComponentImpl) app.generatedComponent();
        SettingsRepository settings = (SettingsRepository) component.settingsRepositoryProvider.get();
        // The provider returns the same instance twice, so the preference written below is the one
        // onCreate will read.
        assertSame(settings, component.settingsRepositoryProvider.get());
        // commit writes synchronously, so the value is stored before onCreate runs.
        settings.preferences.edit().putString("pref_theme", "dark").commit();

        app.onCreate();

        // A second onCreate must not replace the component; the very same object is still
        // returned.
        assertSame(component, app.generatedComponent());
        // 2 is AppCompatDelegate.MODE_NIGHT_YES, the mode expected for the stored "dark" theme.
        assertEquals(2, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void delayedDriveWorkIsMadeByTheAppsWorkerFactory() {
        NotepadApplication app = (NotepadApplication) RuntimeEnvironment.getApplication();
        Data input = new Data.Builder().put("account_name", "someone@example.com")
                .put("account_type", "com.google").build();
        // REPLACE under the unique name "drive" swaps out any earlier request of that name; this
        // one may not run before its 2750 ms initial delay.
        WorkManager.getInstance(app).enqueueUniqueWork("drive", ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(NotepadDriveWorker.class).setInputData(input)
                        .setInitialDelay(2750, MILLISECONDS).build());

        // Draining the looper without moving the clock leaves the delayed work unrun, so no
        // activity has been started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The injected Drive sync runs: nobody signed in, so it asks for consent.
        ShadowLooper.idleMainLooper(2750, MILLISECONDS);
        // Advancing the main looper by the whole 2750 ms lets the delay expire, and the worker's
        // start of the consent screen is seen by its action.
        assertEquals("com.google.android.gms.auth.CONSENT", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void debuggableAppSwitchesAnalyticsAndCrashReportsOff() {
        NotepadApplication app = (NotepadApplication) RuntimeEnvironment.getApplication();
        // Both start enabled, so the FALSE values checked afterwards come from the second
        // onCreate.
        assertTrue(Analytics.getAnalytics().a.collectionEnabled);
        assertTrue(NullChecks.getCrashlytics().core.collectionArbiter.isCollectionEnabled());

        // The flag is added to the application's own ApplicationInfo before onCreate, which is
        // where the debuggable check is made.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.onCreate();

        assertEquals(Boolean.FALSE, Analytics.getAnalytics().a.collectionEnabled);
        assertEquals(Boolean.FALSE, NullChecks.getCrashlytics().core.collectionArbiter.collectionEnabled);
        // Crash-report collection must also be off in its stored preference, where a missing key
        // would read as the default true.
        assertTrue(!NullChecks.getCrashlytics().core.collectionArbiter.preferences
                .getBoolean("firebase_crashlytics_collection_enabled", true));
    }
}
