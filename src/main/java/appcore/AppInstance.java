package appcore;

import android.app.ActivityThread;
import android.content.Context;

import crashcore.CollectionArbiter;
import crashcore.CrashCore;
import crashreport.CrashReporter;

/**
 * The default app of the crash-reporting SDK: the running application's context and the SDK's
 * parts made for it.
 */
public final class AppInstance {
    private static AppInstance instance;

    public final Context applicationContext;

    private CrashReporter crashReporter;

    private AppInstance(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The SDK sets its default app up at process start; this takes the running application. */
    public static synchronized AppInstance getInstance() {
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.applicationContext != application) {
            instance = new AppInstance(application);
        }
        return instance;
    }

    /** The app is never deleted, so this always passes. */
    public final void checkNotDeleted() {
    }

    public final synchronized CrashReporter getCrashReporter() {
        if (crashReporter == null) {
            crashReporter = new CrashReporter(new CrashCore(new CollectionArbiter(this)));
        }
        return crashReporter;
    }
}
