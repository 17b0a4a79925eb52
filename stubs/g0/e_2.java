/** Stand-in for androidx.core.os.BundleCompat (AAR-only library), under the obfuscated name the app uses: a = getParcelable(bundle, key, class). */
package g0;

import android.os.Bundle;

public final class e_2 {
    private e_2() {
    }

    public static <T> T a(Bundle bundle, String key, Class<T> type) {
        return bundle.getParcelable(key, type);
    }
}
