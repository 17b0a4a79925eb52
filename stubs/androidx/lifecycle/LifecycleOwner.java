/** Stand-in for androidx.lifecycle.LifecycleOwner (AAR-only library): something that has a Lifecycle. */
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
