/** Stand-in for androidx.core.view.ViewCompat's class state (AAR-only library), under the obfuscated name the app reads: a = a class-initialisation map the app only reads. */
package k0;

import java.util.WeakHashMap;

public final class a1_2 {
    public static final WeakHashMap<Object, Object> a = new WeakHashMap<>();

    private a1_2() {
    }
}
