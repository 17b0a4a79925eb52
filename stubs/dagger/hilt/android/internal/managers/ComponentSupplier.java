/** Stand-in for dagger.hilt.android.internal.managers.ComponentSupplier (hilt-android, AAR-only library): builds a component. */
package dagger.hilt.android.internal.managers;

public interface ComponentSupplier {
    Object get();
}
