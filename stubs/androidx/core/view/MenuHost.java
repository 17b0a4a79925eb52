/** Stand-in for androidx.core.view.MenuHost (AAR-only library): something whose menu MenuProviders fill. */
package androidx.core.view;

import androidx.lifecycle.LifecycleOwner;

public interface MenuHost {
    void addMenuProvider(MenuProvider provider);

    void addMenuProvider(MenuProvider provider, LifecycleOwner owner);

    void removeMenuProvider(MenuProvider provider);

    void invalidateMenu();
}
