/** Stand-in for androidx.lifecycle.LifecycleObserver (AAR-only library): marker for observers of a Lifecycle. */
package androidx.lifecycle;

public interface LifecycleObserver {
}
