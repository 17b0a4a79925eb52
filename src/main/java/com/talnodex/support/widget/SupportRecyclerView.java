/*
 * Adds ListView-style behaviour to RecyclerView by installing click and long-click handlers on
 * each child in onViewAdded. A click goes to the item listener unless an action mode is running;
 * while it runs, the click toggles the item's id in checkedIds instead. In
 * CHOICE_MODE_MULTIPLE_MODAL a long click starts the action mode through ModeCallback, which
 * forwards to the given callback and clears all checks when the mode ends. An adapter observer
 * keeps the empty view and the list at opposite visibility.
 */
package com.talnodex.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

import listeners.ActionModeCallback;
import listeners.OnItemClickListener;

/**
 * A RecyclerView with the list behaviours of a ListView: item clicks, an empty view shown in place
 * of an empty list, and the modal multiple choice mode, where a long click starts an action mode
 * and clicks then check or uncheck items (by their stable ids) until the mode ends.
 */
public class SupportRecyclerView extends RecyclerView {
    /** The choice mode of AbsListView.CHOICE_MODE_MULTIPLE_MODAL. */
    public static final int CHOICE_MODE_MULTIPLE_MODAL = 3;

    /**
     * Checked stable ids in the order they were first checked. The set drops duplicates, and
     * getCheckedItemIds returns the ids in that order.
     */
    private final LinkedHashSet<Long> checkedIds = new LinkedHashSet<>();
    /**
     * Only full-change notifications (notifyDataSetChanged) reach updateEmptyView. The range
     * callbacks keep AdapterDataObserver's empty defaults.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }
    };
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private int choiceMode;
    private ActionModeCallback multiChoiceModeListener;
    /**
     * Non-null only while the modal action mode runs. onItemClick uses it to choose between
     * toggling the item and reporting a click.
     */
    private ActionMode actionMode;

    public SupportRecyclerView(Context context) {
        super(context);
    }

    public SupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Moves the observer from the old adapter to the new one, so only the current adapter's
        // changes update the empty view.
        Adapter previous = getAdapter();
        if (previous != null) {
            previous.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    /** Shown, with the list hidden, while the adapter has no items. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    public void setMultiChoiceModeListener(ActionModeCallback listener) {
        multiChoiceModeListener = listener;
    }

    public long[] getCheckedItemIds() {
        long[] ids = new long[checkedIds.size()];
        int i = 0;
        for (long id : checkedIds) {
            ids[i++] = id;
        }
        return ids;
    }

    public int getCheckedItemCount() {
        return checkedIds.size();
    }

    private void updateEmptyView() {
        Adapter adapter = getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // Without an empty view, the list's own visibility is left alone. Example: an adapter with
        // 0 items shows emptyView and sets the list GONE; with 3 items it is the other way round.
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this::onItemClick);
        child.setOnLongClickListener(this::onItemLongClick);
        // Sets the highlight of a child being added from whether its item id is checked.
        child.setActivated(checkedIds.contains(getChildViewHolder(child).getItemId()));
    }

    private void onItemClick(View child) {
        ViewHolder holder = getChildViewHolder(child);
        if (actionMode != null) {
            setItemChecked(child, holder.getItemId(), !checkedIds.contains(holder.getItemId()));
        } else if (onItemClickListener != null) {
            // The position comes from getAdapterPosition, which is NO_POSITION (-1) for a child
            // whose item is pending removal.
            onItemClickListener.onItemClick(this, child, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    private boolean onItemLongClick(View child) {
        // Returning false leaves the long click unconsumed when modal choice is off or no callback
        // was given.
        if (choiceMode != CHOICE_MODE_MULTIPLE_MODAL || multiChoiceModeListener == null) {
            return false;
        }
        if (actionMode == null) {
            actionMode = startActionMode(new ModeCallback());
            // startActionMode returns null when onCreateActionMode declines; then the long click
            // is not consumed and nothing is checked.
            if (actionMode == null) {
                return false;
            }
        }
        // A long click only checks an item, never unchecks it, even one that is already checked.
        setItemChecked(child, getChildViewHolder(child).getItemId(), true);
        return true;
    }

    /** Checks or unchecks one item; unchecking the last one ends the action mode. */
    private void setItemChecked(View child, long id, boolean checked) {
        if (checked) {
            checkedIds.add(id);
        } else {
            checkedIds.remove(id);
        }
        child.setActivated(checked);
        // Both callers reach this only while the mode runs, so actionMode is non-null here.
        // Example: unchecking the only checked id empties the set and finishes the mode, and
        // onDestroyActionMode then clears everything.
        if (checkedIds.isEmpty()) {
            actionMode.finish();
        } else {
            // invalidate runs onPrepareActionMode again, so the callback can refresh what depends
            // on getCheckedItemCount.
            actionMode.invalidate();
        }
    }

    /** Passes the mode to the listener and clears the choices when it ends. */
    private final class ModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return multiChoiceModeListener.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return multiChoiceModeListener.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return multiChoiceModeListener.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            multiChoiceModeListener.onDestroyActionMode(mode);
            // Cleared so that later clicks go to the item listener again. Only attached children
            // are un-highlighted here; the rest take their state from the now-empty set when they
            // are added.
            actionMode = null;
            checkedIds.clear();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setActivated(false);
            }
        }
    }
}
