/**
 * Stand-in for androidx.appcompat.widget.Toolbar (AAR-only library), built on the framework
 * Toolbar: the menu of app:menu, and a MenuHost whose providers add their items to the menu (again
 * on invalidateMenu) and get first go at item clicks; a provider added with a lifecycle owner is
 * removed when the owner is destroyed.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.AppAttributes;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class Toolbar extends android.widget.Toolbar implements MenuHost {
    private final List<MenuProvider> providers = new ArrayList<>();
    private final List<MenuItem> providedItems = new ArrayList<>();
    private OnMenuItemClickListener clickListener;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        // Passes the framework toolbarStyle theme attribute, where the real Toolbar passes
        // AppCompat's own toolbarStyle attribute.
        this(context, attrs, android.R.attr.toolbarStyle);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnMenuItemClickListener(item -> {
            for (MenuProvider provider : new ArrayList<>(providers)) {
                if (provider.onMenuItemSelected(item)) {
                    return true;
                }
            }
            return clickListener != null && clickListener.onMenuItemClick(item);
        });
        // Reads app:menu only from the layout's attributes, not from a style or theme as the real
        // Toolbar's styled attributes allow.
        int menuRes = AppAttributes.getResourceId(attrs, "menu");
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
    }

    @Override
    public void inflateMenu(int resId) {
        new SupportMenuInflater(getContext()).inflate(resId, getMenu());
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void addMenuProvider(MenuProvider provider) {
        providers.add(provider);
        invalidateMenu();
    }

    @Override
    public void addMenuProvider(MenuProvider provider, LifecycleOwner owner) {
        addMenuProvider(provider);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeMenuProvider(provider);
            }
        });
    }

    @Override
    public void removeMenuProvider(MenuProvider provider) {
        if (providers.remove(provider)) {
            invalidateMenu();
        }
    }

    /** Takes out the items the providers added and has every provider add its items again. */
    @Override
    public void invalidateMenu() {
        Menu menu = getMenu();
        for (MenuItem item : providedItems) {
            menu.removeItem(item.getItemId());
        }
        providedItems.clear();
        List<MenuItem> before = items(menu);
        MenuInflater inflater = new SupportMenuInflater(getContext());
        for (MenuProvider provider : new ArrayList<>(providers)) {
            provider.onCreateMenu(menu, inflater);
        }
        for (MenuItem item : items(menu)) {
            if (!before.contains(item)) {
                providedItems.add(item);
            }
        }
        for (MenuProvider provider : new ArrayList<>(providers)) {
            provider.onPrepareMenu(menu);
        }
    }

    private static List<MenuItem> items(Menu menu) {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i));
        }
        return items;
    }
}
