/*
 * Prepares the application process. On create, injectOnce builds the singleton component, makes a
 * worker factory for two worker classes and builds the appearance settings. onCreate then turns
 * analytics and crash-report collection on only when the app is not debuggable, and applies the
 * stored theme mode as the default night mode. WorkManager reads its configuration through
 * getWorkManagerConfiguration, which uses the factory built in injectOnce, so it relies on
 * onCreate having run first.
 */
package com.talnodex.notepad;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import dagger.internal.DaggerCollections;
import androidx.work.Configuration;

import analytics.Analytics;

import app.billing.SettingsRepository;
import app.notepad.observers.SingletonComponentImpl;

import androidx.appcompat.app.AppCompatDelegate;

import appcore.AppInstance;

import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import crashcore.CollectionArbiter;

import crashreport.CrashReporter;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Collections;
import java.util.Map;

import lambdas.SupplierLambda;

import settings.about.AppearanceSettings;

import com.google.android.gms.tasks.TaskCompletionSource;

import util.NullChecks;

import androidx.hilt.work.HiltWorkerFactory;

/**
 * Application
 */
public final class NotepadApplication extends Application
    implements Configuration.Provider, GeneratedComponentManager<Object> {

    /**
     * Assigned in injectOnce; before that it is null, and getWorkManagerConfiguration passes it on
     * as it is.
     */
    public HiltWorkerFactory workerFactory;

    public AppearanceSettings nightModeUseCase;

    /**
     * Guards injectOnce so the component is queried and the fields are filled at most once.
     */
    public boolean initialized = false;

    /**
     * Supplies the singleton component that generatedComponent returns and that injectOnce reads
     * its providers from.
     */
    public final ApplicationComponentManager componentManager =
        new ApplicationComponentManager(new SupplierLambda(20, this));

    // Injects the dependencies once, then runs the framework's onCreate
    public final void injectOnce() {
        if (!initialized) {
            initialized = true;
            SingletonComponentImpl appComponent =
                (SingletonComponentImpl) generatedComponent();
            // Each worker class name is mapped to its provider, so the factory can create a worker
            // from the class name WorkManager asks for.
            Map workerMap = DaggerCollections.newLinkedHashMapWithExpectedSize(2);
            workerMap.put("com.talnodex.notepad.data.NotepadDriveWorker",
                appComponent.notepadDriveWorkerProvider);
            workerMap.put("com.talnodex.notepad.data.NotepadWearableWorker",
                appComponent.notepadWearableWorkerProvider);
            // The map always holds the two entries added above, so the unmodifiable-map branch is
            // the one taken.
            this.workerFactory = new HiltWorkerFactory(
                workerMap.isEmpty()
                    ? Collections.emptyMap()
                    : Collections.unmodifiableMap(workerMap));
            this.nightModeUseCase = new AppearanceSettings(
                (SettingsRepository) appComponent.settingsRepositoryProvider.get(), 0);
        }
        // The framework's onCreate runs on every call, even when injection was done earlier.
        super.onCreate();
    }

    @Override
    public final Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        injectOnce();
        // Collect analytics only when the app is not debuggable
        FirebaseAnalytics analytics = Analytics.getAnalytics();
        // True only when FLAG_DEBUGGABLE is clear; for example, a build without the flag gives
        // true, which enables collection.
        Boolean analyticsEnabled = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        f1_2 measurement = analytics.a;
        measurement.b(new r0_2(measurement, analyticsEnabled, 1));
        // Collect crash reports only when the app is not debuggable
        CrashReporter crashlytics = NullChecks.getCrashlytics();
        Boolean enabled = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        CollectionArbiter arbiter = crashlytics.core.collectionArbiter;
        // The lock keeps the in-memory flag, the stored preference and the waiting task consistent
        // with each other.
        synchronized (arbiter) {
            // enabled is boxed from a comparison and so is never null here; only the non-null
            // branch of each check runs.
            if (enabled != null) {
                arbiter.manifestValueSet = false;
            }
            Boolean resolved;
            if (enabled != null) {
                resolved = enabled;
            } else {
                AppInstance app = arbiter.app;
                app.checkNotDeleted();
                resolved = arbiter.readManifestValue(app.applicationContext);
            }
            arbiter.collectionEnabled = resolved;
            SharedPreferences.Editor editor = arbiter.preferences.edit();
            if (enabled != null) {
                // The choice is stored under the collection key, so it is written again on every
                // start.
                editor.putBoolean("firebase_crashlytics_collection_enabled", enabled);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.apply();
            // Resolve or reset the task waiting for data collection to be enabled
            synchronized (arbiter.taskLock) {
                if (arbiter.isCollectionEnabled()) {
                    // taskResolved makes sure trySetResult is called at most once for the current
                    // task.
                    if (!arbiter.taskResolved) {
                        arbiter.enabledTask.trySetResult(null);
                        arbiter.taskResolved = true;
                    }
                } else if (arbiter.taskResolved) {
                    // If collection is off after the task was resolved, a fresh unresolved task
                    // replaces it, so later waiters wait until collection is turned on again.
                    arbiter.enabledTask = new TaskCompletionSource<>();
                    arbiter.taskResolved = false;
                }
            }
        }
        // nightModeUseCase was set by injectOnce at the start of this method, so it is available
        // here.
        AppCompatDelegate.setDefaultNightMode(nightModeUseCase.getThemeMode());
    }
}
