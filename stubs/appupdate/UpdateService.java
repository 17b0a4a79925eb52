/**
 * Stand-in for the service client of the Play in-app update library (obfuscated Play Core part; not
 * rebuilt): it is never bound to Play, so connection stays null and every request gets the
 * unavailable task.
 */
package appupdate;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import playcore.ServiceConnectionManager;

public class UpdateService {
    public static final Logger logger = new Logger();

    public ServiceConnectionManager connection;

    public static Task unavailableTask() {
        return Tasks.forException(new IllegalStateException("Play in-app update is not available"));
    }

    /** Logs the requests. */
    public static final class Logger {
        public void log(String format, Object... args) {
            Log.i("AppUpdateService", String.format(format, args));
        }
    }
}
