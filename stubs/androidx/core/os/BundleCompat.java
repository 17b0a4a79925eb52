/** Stand-in for androidx.core.os.BundleCompat (AAR-only library). */
package androidx.core.os;

import android.os.Bundle;

public final class BundleCompat {
    private BundleCompat() {
    }

    public static <T> T getParcelable(Bundle bundle, String key, Class<T> type) {
        // Uses the typed getParcelable on every API level, unlike BundleCompat, which falls back
        // below API 34.
        return bundle.getParcelable(key, type);
    }
}
