/*
 * Handles touch gestures on the note list through ItemTouchHelper. onChildDraw raises the active
 * item above its siblings and moves and fades it with the finger, clearView undoes the raise and
 * the translation, and computeDragScroll sizes auto-scroll steps. The item's own elevation is
 * parked in a view tag by onChildDraw and taken back by clearView, so the two calls pair up for
 * each gesture.
 */
package app.notepad.ui;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talnodex.notepad.R;
import com.talnodex.notepad.ui.NotepadFragment;

public final class NoteTouchCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {

    /**
     * Cached per-frame drag scroll limit in pixels; -1 means not yet loaded, and computeDragScroll
     * reads the dimension resource on first use.
     */
    public int maxDragScroll;

    public final NotepadFragment fragment;

    public static final s0.c_2 timeInterpolator = new s0.c_2(1);

    public static final s0.c_2 distanceInterpolator = new s0.c_2(2);

    public NoteTouchCallback(NotepadFragment fragment) {
        this.maxDragScroll = -1;
        this.fragment = fragment;
    }

    /**
     * Restores the elevation and translation of a released item.
     */
    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View v = viewHolder.itemView;
        Object tag = v.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float previousElevation = ((Float) tag).floatValue();
            androidx.core.view.ViewCompat.setElevation(v, previousElevation);
        }
        // Clearing the tag lets the next gesture's onChildDraw record a fresh elevation.
        v.setTag(R.id.item_touch_helper_previous_elevation, null);
        v.setTranslationX(0.0f);
        v.setTranslationY(0.0f);
    }

    @Override
    public final void onChildDraw(
            Canvas c,
            RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder,
            float dX,
            float dY,
            int actionState,
            boolean isCurrentlyActive) {

        f9.e_2.n(c, "c");
        f9.e_2.n(recyclerView, "recyclerView");
        f9.e_2.n(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        if (isCurrentlyActive) {
            Object viewTag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // The tag stays null only until the first active frame stores it, so the sibling scan
            // and the raise run once per gesture, not on every frame.
            if (viewTag == null) {
                Float itemElevation = androidx.core.view.ViewCompat.getElevation(view);

                float maxElevation = 0.0f;
                int childCount = recyclerView.getChildCount();
                for (int drawOrderPosition = 0; drawOrderPosition < childCount; drawOrderPosition++) {
                    View child = recyclerView.getChildAt(drawOrderPosition);
                    if (child != view) {
                        float elevation = androidx.core.view.ViewCompat.getElevation(child);
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                }
                // One above the highest other child, so the item draws on top: siblings at 2 and 4
                // give 5, and with no siblings, or all at 0, it gets 1.
                androidx.core.view.ViewCompat.setElevation(view, maxElevation + 1);

                // Stores the elevation read before the raise, for clearView to put back.
                view.setTag(R.id.item_touch_helper_previous_elevation, itemElevation);
            }
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);

        // Fade the item out as it is swiped.
        view.setAlpha(1.0f - (Math.abs(dX) / view.getWidth()));
    }

    /**
     * Calculates movement scheme and configuration flags for a dragged or swiped {@code viewHolder}.
     */
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        f9.e_2.n(recyclerView, "recyclerView");
        f9.e_2.n(viewHolder, "viewHolder");
        int flags = 0;
        int category = ((Number) fragment.getViewModel().selectedCategory.getValue()).intValue();
        // Any other category leaves flags at 0, so items there cannot be swiped.
        if (category == R.id.notes || category == R.id.reminders || category == R.id.archives) {
            flags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        // START|END goes into the swipe byte (shift 8) and the idle byte (shift 0); the drag byte
        // above stays 0, so items are never dragged.
        return flags << 8 | (flags | 0) << 0 | 0;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Computes the scroll amount while an item is dragged out of bounds.
     */
    public final int computeDragScroll(RecyclerView rv, int dimen, int offset, long duration) {
        int limit = this.maxDragScroll;
        int i = -1;
        if (limit == i) {
            this.maxDragScroll = rv.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        int limit2 = this.maxDragScroll;
        int maxScroll = (int) (limit2 * Math.signum(offset));

        // Overshoot as a fraction of dimen, capped at 1: offset -30 over dimen 120 gives 0.25,
        // while maxScroll carries the minus sign.
        float swipeRatio = Math.min(1.0f, (Math.abs(offset) * 1.0f) / dimen);
        int desiredVal = (int) (distanceInterpolator.getInterpolation(swipeRatio) * maxScroll);

        // Time ratio rises to 1 at 2000 ms and stays there; 500 ms gives 0.25.
        float time = duration <= 2000 ? ((float) duration) / 2000.0f : 1.0f;
        int scroll = (int) (timeInterpolator.getInterpolation(time) * desiredVal);

        // If truncation leaves zero, one pixel in the offset's direction is returned, and an
        // offset of 0 gives -1.
        if (scroll != 0) {
            return scroll;
        }
        if (offset > 0) {
            i = 1;
        }
        return i;
    }
}
