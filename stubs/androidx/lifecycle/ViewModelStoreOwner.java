/** Stand-in for androidx.lifecycle.ViewModelStoreOwner (AAR-only library). */
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
