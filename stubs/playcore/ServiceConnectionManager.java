/**
 * Stand-in for the service connection of the Play Core libraries (obfuscated name; not rebuilt): the
 * thread its requests run on.
 */
package playcore;

import android.os.Handler;
import android.os.Looper;

public class ServiceConnectionManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
