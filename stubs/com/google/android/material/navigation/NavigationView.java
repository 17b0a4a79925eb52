/**
 * Stand-in for com.google.android.material.navigation.NavigationView (AAR-only library): a drawer
 * panel showing the header of app:headerLayout and one row per visible item of the menu of
 * app:menu (rows follow the menu's changes); a tapped row goes to the item-selected listener and,
 * if handled and checkable, becomes the checked item, shown on a light wash of the accent colour.
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.AppAttributes;
import androidx.appcompat.view.SupportMenuInflater;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;
import com.android.internal.view.menu.MenuPresenter;
import com.android.internal.view.menu.MenuView;
import com.android.internal.view.menu.SubMenuBuilder;

public class NavigationView extends FrameLayout {
    private final MenuBuilder menu;
    private final LinearLayout headers;
    private final LinearLayout rows;
    private OnNavigationItemSelectedListener listener;
    /**
     * Kept only in memory: this view saves no instance state, unlike the library, so the checked
     * item is lost when the view is recreated.
     */
    private MenuItem checkedItem;
    /** Held here because the menu keeps its presenters only weakly. */
    private final RowsPresenter rowsPresenter = new RowsPresenter();

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            // Fixed white whenever no background is set; the library's default background follows
            // the theme.
            setBackgroundColor(0xFFFFFFFF);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        content.addView(headers);
        content.addView(rows);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        menu = new MenuBuilder(context);
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return listener != null && listener.onNavigationItemSelected(item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        menu.addMenuPresenter(rowsPresenter);
        int menuRes = AppAttributes.getResourceId(attrs, "menu");
        if (menuRes != 0) {
            menu.stopDispatchingItemsChanged();
            new SupportMenuInflater(context).inflate(menuRes, menu);
            menu.startDispatchingItemsChanged();
        }
        int headerRes = AppAttributes.getResourceId(attrs, "headerLayout");
        if (headerRes != 0) {
            LayoutInflater.from(context).inflate(headerRes, headers, true);
        }
        updateRows();
    }

    public Menu getMenu() {
        return menu;
    }

    public View getHeaderView(int index) {
        return headers.getChildAt(index);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Checks the menu's item of that id (only checkable items can be the checked item). */
    public void setCheckedItem(MenuItem item) {
        MenuItem found = menu.findItem(item.getItemId());
        if (found != null && found.isCheckable()) {
            checkedItem = found;
            found.setChecked(true);
        }
    }

    public MenuItem getCheckedItem() {
        return checkedItem;
    }

    private void updateRows() {
        rows.removeAllViews();
        TypedArray values = getContext().obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        int accent = values.getColor(0, 0);
        values.recycle();
        // Lists only the visible top-level items as rows of title and action view; the library
        // also draws icons, subheaders for submenus and group dividers.
        for (MenuItemImpl item : menu.getVisibleItems()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
            row.setClickable(true);
            row.setActivated(item.isChecked());
            if (item.isChecked()) {
                // Keeps the accent's colour and sets its alpha to 0x40, about 25 percent, e.g.
                // 0xFF3F51B5 becomes 0x403F51B5; the library styles checked rows with its item
                // background and tints.
                row.setBackgroundColor(accent & 0x00FFFFFF | 0x40000000);
            }
            row.setTag(item);
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            View actionView = item.getActionView();
            if (actionView != null) {
                if (actionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) actionView.getParent()).removeView(actionView);
                }
                row.addView(actionView);
            }
            row.setOnClickListener(v -> {
                boolean handled = menu.performItemAction(item, 0);
                if (handled) {
                    setCheckedItem(item);
                }
            });
            rows.addView(row);
        }
    }

    /** Told when an item of the drawer menu is selected; true if it was handled. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /** Rebuilds the rows whenever the menu changes. */
    private final class RowsPresenter implements MenuPresenter {
        @Override
        public void initForMenu(Context context, MenuBuilder menu) {
        }

        @Override
        public MenuView getMenuView(ViewGroup root) {
            return null;
        }

        @Override
        public void updateMenuView(boolean cleared) {
            updateRows();
        }

        @Override
        public void setCallback(Callback cb) {
        }

        @Override
        public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
            return false;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        }

        @Override
        public boolean flagActionItems() {
            return false;
        }

        @Override
        public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
            return false;
        }

        @Override
        public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
            return false;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public Parcelable onSaveInstanceState() {
            return null;
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
        }
    }
}
