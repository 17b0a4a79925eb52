/** Stand-in for f4.s_2, an obfuscated library class (Play services error-resolution helper): its pending result and manager handler. */
package f4;

import java.util.concurrent.atomic.AtomicReference;

public class s_2 {
    /** The API manager, with its handler. */
    public static class Manager {
        public final android.os.Handler E = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    public final AtomicReference<Object> t = new AtomicReference<>();
    public final Manager x = new Manager();
}
