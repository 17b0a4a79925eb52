/*
 * Combines scheduling helpers for the notepad app with a callback object that serves several
 * interfaces. The static methods enqueue WorkManager jobs for drive sync, build broadcast
 * PendingIntents aimed at NotepadReceiver, and set or cancel AlarmManager alarms for reminders and
 * delayed deletions. Both alarm paths share createPendingIntent, so a later cancel matches the
 * earlier set for the same id and action. Among the instance methods, settings parsing returns
 * fixed defaults, several callbacks only log or do nothing, and compareVersions and construct
 * branch on the kind field.
 */
package app.remote;

import analytics.StartListener;
import android.accounts.Account;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.core.os.BundleKt;
import androidx.core.app.AlarmManagerCompat;
import com.talnodex.notepad.NotepadReceiver;
import com.talnodex.notepad.data.NotepadDriveWorker;
import compat.Platform;
import androidx.core.content.ContextCompat;
import app.notepad.ui.DeleteConfirmDialog;
import events.EventListener;
import features.CollectFlags;
import intents.PendingFlags;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.LinkedTreeMap;
import util.NullChecks;
import kotlin.Pair;
import logging.AppLog;
import org.json.JSONObject;
import session.EventLimit;
import settings.AppSettings;
import settings.SettingsParser;
import tasks.FetchCallback;
import tasks.FetchResult;
import androidx.work.WorkManager;
import androidx.work.ExistingWorkPolicy;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.NetworkType;

/**
 * Holds a kind code, set by the constructor, that picks the branch taken in compareVersions and
 * construct. The callback methods do nothing or only log.
 */
public final class NotepadScheduler implements ConfigSource, FetchCallback, EventListener, StartListener, SettingsParser, ObjectConstructor {
    public static NotepadScheduler instance;
    public int kind;

    public NotepadScheduler(int kind) {
        this.kind = kind;
    }

    public static AppSettings createSettings(RemoteConfigParser remoteConfigParser) {
        // Ignores the parser argument and returns fixed defaults; the expiry is one hour ahead,
        // 3600000 ms added to the current time.
        return new AppSettings(System.currentTimeMillis() + ((long) 3600000), new EventLimit(8), new CollectFlags(true, false, false), 10.0d, 1.2d, 60);
    }

    public static void scheduleDriveUpload(Context context, Account account, boolean upload) {
        NullChecks.checkNotNullParameter(context, "context");
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The three keys become the worker's input data; upload is stored as a Boolean.
        Pair[] pairs = new Pair[]{new Pair("account_name", account.name), new Pair("account_type", account.type), new Pair("upload", Boolean.valueOf(upload))};
        Data.Builder dataBuilder = new Data.Builder();
        for (int i = 0; i < 3; i++) {
            Pair pair = pairs[i];
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }
        Data data = dataBuilder.build();
        OneTimeWorkRequest.Builder oneTimeBuilder = new OneTimeWorkRequest.Builder(NotepadDriveWorker.class);
        oneTimeBuilder.setConstraints(constraints);
        oneTimeBuilder.setInputData(data);
        if (upload) {
            // Only upload requests wait 2750 ms before they may run; requests with upload false
            // carry no delay beyond the network constraint.
            oneTimeBuilder.setInitialDelay(2750, TimeUnit.MILLISECONDS);
        }
        OneTimeWorkRequest workRequest = oneTimeBuilder.build();
        WorkManager instance = WorkManager.getInstance(context);
        NullChecks.checkNotNullExpressionValue(instance, "getInstance(...)");
        // The unique name comes from hashing the account and the flag, so a second call for the
        // same account and flag replaces the pending request through REPLACE, while upload and
        // non-upload work for one account get separate names unless their hashes collide.
        instance.enqueueUniqueWork("drive_" + Objects.hash(account, Boolean.valueOf(upload)), ExistingWorkPolicy.REPLACE, workRequest);
    }

    public static PendingIntent createPendingIntent(Context context, String action, long id, int flags) {
        Intent intent = new Intent(action, (Uri) null, context, NotepadReceiver.class);
        intent.putExtra("com.example.notepad.extra.ID", id);
        // Extras are ignored when PendingIntents are matched, so the intent's own URI form, which
        // includes the ID extra, is set as its data; this makes intents for different ids distinct
        // and lets each id keep its own alarm.
        String uri = intent.toUri(Intent.URI_INTENT_SCHEME);
        NullChecks.checkNotNullExpressionValue(uri, "toUri(...)");
        intent.setData(Uri.parse(uri));
        // Request code 0 is shared by all ids; uniqueness rests on the data URI set above.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, flags);
        NullChecks.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
        return broadcast;
    }

    public static DeleteConfirmDialog newCountFragment(int count) {
        Bundle args = BundleKt.bundleOf(new Pair[]{new Pair("count", Integer.valueOf(count))});
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog();
        deleteConfirmDialog.setArguments(args);
        return deleteConfirmDialog;
    }

    /**
     * Sets or clears the reminder alarm for each id at wall-clock time in milliseconds. An empty
     * id list does nothing, but the method still throws if no AlarmManager is available.
     */
    public static void scheduleNotifications(Context context, long time, long... ids) {
        NullChecks.checkNotNullParameter(context, "context");
        long currentTimeMillis = System.currentTimeMillis();
        Object lock = Platform.LOCK;
        Object systemService = ContextCompat.getSystemService(context, AlarmManager.class);
        if (systemService != null) {
            AlarmManager alarmManager = (AlarmManager) systemService;
            for (long id : ids) {
                PendingIntent pendingIntent = createPendingIntent(context, "com.example.notepad.action.NOTIFY", id, PendingFlags.BASE | PendingIntent.FLAG_UPDATE_CURRENT);
                // A time at or before now cancels the alarm instead of setting it; for example, a
                // time equal to the current millisecond cancels.
                if (time > currentTimeMillis) {
                    try {
                        // When exact alarms are not permitted, nothing is scheduled and no error
                        // is raised.
                        if (AlarmManagerCompat.canScheduleExactAlarms(alarmManager)) {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                        }
                    } catch (Exception e) {
                        // Scheduling failures are recorded and swallowed so the remaining ids are
                        // still processed.
                        NullChecks.getCrashlytics().recordException(e);
                    }
                } else {
                    alarmManager.cancel(pendingIntent);
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static void scheduleDeletions(Context context, long j, long... jArr) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(jArr, "ids");
        Object lock = Platform.LOCK;
        Object systemService = ContextCompat.getSystemService(context, AlarmManager.class);
        if (systemService != null) {
            AlarmManager alarmManager = (AlarmManager) systemService;
            for (long j2 : jArr) {
                // 0x8000000 equals FLAG_UPDATE_CURRENT, so a repeated call for the same id updates
                // the existing intent.
                PendingIntent createPendingIntent = createPendingIntent(context, "com.example.notepad.action.DELETE", j2, PendingFlags.BASE | 0x8000000);
                // A time of 0 means cancel; any other value, even one in the past, schedules.
                if (j != 0) {
                    try {
                        // deletion fires 30 days after the given time
                        alarmManager.set(0, 2592000000L + j, createPendingIntent);
                    } catch (Exception e) {
                        NullChecks.getCrashlytics().recordException(e);
                    }
                } else {
                    // Cancel matches the earlier alarm because createPendingIntent builds the same
                    // action and data URI as when it was set.
                    alarmManager.cancel(createPendingIntent);
                }
            }
            return;
        }
        // Reached only when no AlarmManager service is available; with a service present, an empty
        // id array simply returns.
        throw new IllegalArgumentException();
    }

    public static final boolean isMainThread() {
        // True only on the thread that owns the main looper; a thread with no looper gets null
        // from myLooper and so gives false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onEvent(String str, long j) {
    }

    @Override
    public final void logCrashlyticsEvent(Bundle bundle) {
        // Analytics events are dropped; the bundle is not read.
        AppLog.LOGGER.info("Skipping logging Crashlytics event to Firebase, no Firebase Analytics", (Throwable) null);
    }

    @Override
    public final AppSettings parseSettings(RemoteConfigParser remoteConfigParser, JSONObject jSONObject) {
        // The JSON is ignored; the same fixed defaults as createSettings are returned.
        return createSettings(remoteConfigParser);
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final Object handleFetchResult(FetchResult fetchResult) {
        // A failed fetch is only logged; the result is null in both cases.
        if (!fetchResult.isSuccessful()) {
            AppLog.LOGGER.warn("Error fetching settings.", fetchResult.getError());
        }
        return null;
    }

    @Override
    public final CompareResult compareVersions(Context context, String str, ModuleVersions moduleVersions) {
        int localVersion;
        // Both branches fetch the local version and the remote version with flag true, then differ
        // only in how ties are scored. Kind 0 gives -1 when local is at least remote, so local 5
        // and remote 5 give -1; every other kind gives -1 only when remote is below local, so the
        // same 5 and 5 give 1. Both versions zero gives 0 in either branch.
        switch (this.kind) {
            case 0:
                CompareResult compareResult = new CompareResult();
                compareResult.localVersion = moduleVersions.getLocalVersion(context, str);
                compareResult.remoteVersion = moduleVersions.getVersion(context, str, true);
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
                compareResult2.remoteVersion = moduleVersions.getVersion(context, str, true);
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

    /**
     * Kinds 17 to 20 give sorted or deque containers. Every other kind gives LinkedTreeMap(true).
     */
    @Override
    public final Object construct() {
        switch (this.kind) {
            case 17:
                return new TreeSet();
            case 18:
                return new ArrayDeque();
            case 19:
                return new ConcurrentSkipListMap();
            case 20:
                return new TreeMap();
            default:
                return new LinkedTreeMap(true);
        }
    }

    public NotepadScheduler(Object o) {
        // The argument is ignored; kind 3 falls to the default branches of compareVersions and
        // construct.
        this.kind = 3;
    }

    public NotepadScheduler() {
        // Kind 10 also takes the default branches.
        this(10);
    }
}
