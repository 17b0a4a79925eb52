/**
 * Stand-in for an obfuscated dagger-generated map builder (dagger.internal.MapBuilder, merged by R8
 * into this AAR-only lifecycle name): a map sized for the expected entries, filled in place.
 */
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class c0_2 {
    public final Map a;

    public c0_2(int expectedSize) {
        a = new LinkedHashMap(expectedSize * 4 / 3 + 1);
    }
}
