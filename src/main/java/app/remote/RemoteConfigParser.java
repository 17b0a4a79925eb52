/*
 * Parses remote settings JSON into AppSettings, rewraps component factories, and offers helpers
 * that queue a wearable sync job and refresh widget list data. parseSettings reads optional keys
 * with defaults and turns a cache duration in seconds into an absolute expiry in milliseconds
 * unless an explicit expires_at is present. compareVersions and construct switch on the kind field
 * that the constructors set.
 */
package app.remote;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import com.google.firebase.components.ComponentRegistrar;
import com.talnodex.notepad.appwidget.NotepadAppWidgetProvider;
import com.talnodex.notepad.data.NotepadWearableWorker;
import components.ComponentSpec;
import components.RegistrarProcessor;
import features.CollectFlags;
import com.google.gson.internal.ObjectConstructor;
import util.NullChecks;
import monitoring.ComponentFactoryWrapper;
import org.json.JSONException;
import org.json.JSONObject;
import session.EventLimit;
import settings.AppSettings;
import settings.SettingsParser;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class RemoteConfigParser implements ConfigSource, SettingsParser, RegistrarProcessor, ObjectConstructor {
    public static RemoteConfigParser instance;
    public int kind;

    /**
     * Kind 21 selects the LinkedHashMap default in construct and the tie-to-remote branch
     * in compareVersions.
     */
    public RemoteConfigParser() {
        this.kind = 21;
    }

    public static void scheduleWearableSync(Context context, boolean delayed) {
        NullChecks.checkNotNullParameter(context, "context");
        OneTimeWorkRequest.Builder oneTimeBuilder = new OneTimeWorkRequest.Builder(NotepadWearableWorker.class);
        if (delayed) {
            oneTimeBuilder.setInitialDelay(2750, TimeUnit.MILLISECONDS);
        }
        OneTimeWorkRequest workRequest = oneTimeBuilder.build();
        WorkManager instance = WorkManager.getInstance(context);
        NullChecks.checkNotNullExpressionValue(instance, "getInstance(...)");
        // KEEP leaves an already pending wearable job in place and drops this request, so repeated
        // calls within the delay do not stack up.
        instance.enqueueUniqueWork("wearable", ExistingWorkPolicy.KEEP, workRequest);
    }

    public static void notifyWidgetsChanged(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Tells every widget instance of the provider to reload the collection bound to the list
        // view id.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(new ComponentName(context,
                NotepadAppWidgetProvider.class)), android.R.id.list);
    }

    @Override
    public final List filterComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        // Order is preserved; components without a name are copied through unchanged.
        for (ComponentSpec component : (List<ComponentSpec>) componentRegistrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                ComponentFactoryWrapper factory = new ComponentFactoryWrapper(1, component, name);
                // Builds a replacement spec that keeps every field except the factory, which is
                // replaced by a wrapper holding the component and its name.
                component = new ComponentSpec(name, component.interfaces, component.dependencies, component.instantiation, component.type, factory, component.events);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override
    public final AppSettings parseSettings(RemoteConfigParser remoteConfigParser, JSONObject jSONObject) throws JSONException {
        EventLimit eventLimit;
        jSONObject.optInt("settings_version", 0);
        // Seconds, read as an int and widened to long; default 3600.
        long expiresAt = jSONObject.optInt("cache_duration", 3600);
        double uploadRatePerMinute = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = jSONObject.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStepSeconds = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        if (jSONObject.has("session")) {
            // A missing session object and a missing key both yield a limit of 8.
            eventLimit = new EventLimit(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8));
        } else {
            eventLimit = new EventLimit(new JSONObject().optInt("max_custom_exception_events", 8));
        }
        // Unlike the other keys, features is required: getJSONObject throws JSONException when it
        // is absent.
        JSONObject features = jSONObject.getJSONObject("features");
        CollectFlags collectFlags = new CollectFlags(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        if (jSONObject.has("expires_at")) {
            // An explicit expires_at is used as is, replacing the duration-based value.
            expiresAt = jSONObject.optLong("expires_at");
        } else {
            remoteConfigParser.getClass();
            // Converts seconds to milliseconds from now; cache_duration 600 gives the current time
            // plus 600000. The getClass call above throws NullPointerException on this path if the
            // parser argument is null.
            expiresAt = (expiresAt * 1000) + System.currentTimeMillis();
        }
        return new AppSettings(expiresAt, eventLimit, collectFlags, uploadRatePerMinute, backoffBase, backoffStepSeconds);
    }

    @Override
    public final CompareResult compareVersions(Context context, String str, ModuleVersions moduleVersions) {
        int localVersion;
        // Unlike the scheduler's version, this one requests the remote version with flag false
        // when a local version exists, and with true only when the local version is 0. Ties split
        // the same way: kind 0 scores local 4 and remote 4 as -1, while every other kind,
        // including the default 21, scores them as 1; both zero gives 0.
        switch (this.kind) {
            case 0:
                CompareResult compareResult = new CompareResult();
                compareResult.localVersion = moduleVersions.getLocalVersion(context, str);
                if (compareResult.localVersion != 0) {
                    compareResult.remoteVersion = moduleVersions.getVersion(context, str, false);
                } else {
                    compareResult.remoteVersion = moduleVersions.getVersion(context, str, true);
                }
                int i = compareResult.localVersion;
                if (i != 0 || compareResult.remoteVersion != 0) {
                    if (i != 0) {
                        localVersion = i;
                    } else {
                        localVersion = 0;
                    }
                    if (localVersion >= compareResult.remoteVersion) {
                        compareResult.result = -1;
                    } else {
                        compareResult.result = 1;
                    }
                } else {
                    compareResult.result = 0;
                }
                return compareResult;
            default:
                CompareResult compareResult2 = new CompareResult();
                compareResult2.localVersion = moduleVersions.getLocalVersion(context, str);
                if (compareResult2.localVersion != 0) {
                    compareResult2.remoteVersion = moduleVersions.getVersion(context, str, false);
                } else {
                    compareResult2.remoteVersion = moduleVersions.getVersion(context, str, true);
                }
                int i2 = compareResult2.localVersion;
                if (i2 != 0 || compareResult2.remoteVersion != 0) {
                    if (i2 != 0) {
                        localVersion = i2;
                    } else {
                        localVersion = 0;
                    }
                    if (compareResult2.remoteVersion < localVersion) {
                        compareResult2.result = -1;
                    } else {
                        compareResult2.result = 1;
                    }
                } else {
                    compareResult2.result = 0;
                }
                return compareResult2;
        }
    }

    @Override
    public final Object construct() {
        // Kinds 17 to 19 give an insertion-ordered set, a list and a concurrent map; anything else
        // gives a LinkedHashMap.
        switch (this.kind) {
            case 17:
                return new LinkedHashSet();
            case 18:
                return new ArrayList();
            case 19:
                return new ConcurrentHashMap();
            default:
                return new LinkedHashMap();
        }
    }

    public RemoteConfigParser(int kind) {
        // Any int is accepted; values other than 0 and 17 to 19 take the default branches.
        this.kind = kind;
    }

    public RemoteConfigParser(Object o) {
        // Ignores the argument and uses kind 8, which takes the default branches.
        this(8);
    }
}
