/*
 * Works out whether crash reports are collected, with the value saved in preferences taking
 * precedence over the manifest's meta-data. The constructor settles collectionEnabled once, and
 * isCollectionEnabled reads it under the instance lock. A null value means neither source set
 * anything, and collection is then on.
 */
package crashcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import appcore.AppInstance;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Decides whether crash reports are collected: the value the app saved in preferences, else the
 * manifest's meta-data, else on. enabledTask completes while collection is on.
 */
public final class CollectionArbiter {
    private static final String KEY = "firebase_crashlytics_collection_enabled";

    public final AppInstance app;
    public final SharedPreferences preferences;
    public final Object taskLock = new Object();
    public boolean manifestValueSet;
    /**
     * Null when neither preferences nor the manifest hold KEY.
     */
    public Boolean collectionEnabled;
    public boolean taskResolved;
    public TaskCompletionSource<Object> enabledTask = new TaskCompletionSource<>();

    public CollectionArbiter(AppInstance app) {
        this.app = app;
        preferences = app.applicationContext.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        // The saved preference takes precedence. If it is present, the manifest is never read and
        // manifestValueSet stays false.
        if (preferences.contains(KEY)) {
            collectionEnabled = preferences.getBoolean(KEY, true);
        } else {
            // Example: with no preference and meta-data false, collectionEnabled is false and
            // manifestValueSet is true. With neither source it is null and manifestValueSet is
            // false.
            collectionEnabled = readManifestValue(app.applicationContext);
            manifestValueSet = collectionEnabled != null;
        }
    }

    /** The manifest's meta-data value, or null when the manifest sets none. */
    public final Boolean readManifestValue(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Returns null, not false, when there is no meta-data bundle or the bundle lacks the
            // key, so callers can tell "unset" from "off".
            return metaData != null && metaData.containsKey(KEY) ? metaData.getBoolean(KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is treated the same as "unset".
            return null;
        }
    }

    public final synchronized boolean isCollectionEnabled() {
        // Null counts as enabled, so only an explicit false from either source turns collection
        // off.
        return collectionEnabled == null || collectionEnabled;
    }
}
