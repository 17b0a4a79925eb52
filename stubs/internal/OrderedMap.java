/** Stand-in for Gson's internal LinkedTreeMap (obfuscated library part): a map in insertion order, refusing null values unless allowed. */
package internal;

import java.util.LinkedHashMap;

public final class OrderedMap<K, V> extends LinkedHashMap<K, V> {
    private final boolean allowNullValues;

    public OrderedMap(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
    }

    @Override
    public V put(K key, V value) {
        if (value == null && !allowNullValues) {
            throw new NullPointerException("value == null");
        }
        return super.put(key, value);
    }
}
