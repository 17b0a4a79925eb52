/** Stand-in for androidx.lifecycle.viewmodel.MutableCreationExtras (AAR-only library): extras that can be set. */
package androidx.lifecycle.viewmodel;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
    }

    /** Starts with a copy of the given extras. */
    public MutableCreationExtras(CreationExtras initial) {
        map.putAll(initial.map);
    }

    public <T> void set(Key<T> key, T value) {
        map.put(key, value);
    }
}
