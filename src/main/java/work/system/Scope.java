/*
 * Keeps one value per name in a HashMap; set on a name already present replaces its value.
 */
package work.system;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values of an interpreter scope.
 */
public final class Scope {
    public final Map<String, com.google.android.gms.internal.measurement.n_2> values = new HashMap<>();

    public void set(String name, com.google.android.gms.internal.measurement.n_2 value) {
        values.put(name, value);
    }
}
