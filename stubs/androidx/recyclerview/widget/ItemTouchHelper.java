/**
 * Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AAR-only library): horizontal swipes
 * of item views. A drag past the touch slop in a direction the callback's movement flags allow
 * moves the item with the finger (through the callback's onChildDraw); released past the swipe
 * threshold of its width it is carried off and swiped (onSwiped), otherwise put back (the last frame of
 * each animation is drawn through onChildDraw); clearView ends either way.
 */
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper implements RecyclerView.OnItemTouchListener {
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_SWIPE = 1;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder selected;
    private int swipeFlags;
    private float downX;
    private float downY;
    private float dx;
    private boolean swiping;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnItemTouchListener(this);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                selected = child == null ? null : rv.getChildViewHolder(child);
                swiping = false;
                downX = e.getX();
                downY = e.getY();
                if (selected != null) {
                    int flags = callback.getMovementFlags(rv, selected);
                    swipeFlags = Callback.convertToAbsoluteDirection((flags >> 8) & 0xff, rv.getLayoutDirection());
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (selected == null || swiping) {
                    return swiping;
                }
                float moveX = e.getX() - downX;
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                // Only left and right swipes start here, judged on a move past the slop; unlike
                // the library, up and down swipe flags and drags (drag flags, onMove) are never
                // acted on.
                if (Math.abs(moveX) > slop && Math.abs(moveX) > Math.abs(e.getY() - downY)
                        && (swipeFlags & (moveX > 0 ? RIGHT : LEFT)) != 0) {
                    swiping = true;
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    onTouchEvent(rv, e);
                }
                return swiping;
            }
            default:
                if (!swiping) {
                    selected = null;
                }
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (selected == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dx = e.getX() - downX;
                if ((swipeFlags & (dx > 0 ? RIGHT : LEFT)) == 0) {
                    dx = 0;
                }
                // The canvas given here is a new one drawn nowhere, unlike the library, which
                // passes the list's own canvas from its drawing pass, so drawing on c shows
                // nothing.
                callback.onChildDraw(new Canvas(), rv, selected, dx, 0f, ACTION_STATE_SWIPE, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                RecyclerView.ViewHolder holder = selected;
                selected = null;
                swiping = false;
                // Only the distance counts here, while the library also takes a fast enough fling
                // as a swipe.
                boolean swiped = e.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dx) >= holder.itemView.getWidth() * callback.getSwipeThreshold(holder);
                // The last frame of the animation that carries the item off (swiped) or back.
                float endX = swiped ? Math.signum(dx) * holder.itemView.getWidth() : 0f;
                // No earlier frames are drawn and onSwiped follows at once, while the library
                // animates over time and calls onSwiped when the animation ends.
                callback.onChildDraw(new Canvas(), rv, holder, endX, 0f, ACTION_STATE_SWIPE, false);
                if (swiped) {
                    int direction = dx > 0 ? RIGHT : LEFT;
                    int relative = ((callback.getMovementFlags(rv, holder) >> 8) & 0xff) & (START | END);
                    if (relative != 0) {
                        boolean rtl = rv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                        direction = (dx > 0) != rtl ? END : START;
                    }
                    callback.onSwiped(holder, direction);
                }
                callback.clearView(rv, holder);
                dx = 0;
                break;
            }
            default:
                break;
        }
    }

    /** Says which moves an item allows and what happens when it is swiped. */
    public abstract static class Callback {
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /** Swiped when released this fraction of the item's width away. */
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        /** Moves the item view with the finger. */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        /** Puts the item view back in place. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0f);
            viewHolder.itemView.setTranslationY(0f);
        }

        /** START/END turned into LEFT/RIGHT for the layout direction. */
        public static int convertToAbsoluteDirection(int flags, int layoutDirection) {
            int relative = flags & (START | END);
            if (relative == 0) {
                return flags;
            }
            flags &= ~relative;
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                return flags | (relative >> 2);
            }
            return flags | swap(relative);
        }

        private static int swap(int relative) {
            int result = 0;
            if ((relative & START) != 0) {
                result |= RIGHT;
            }
            if ((relative & END) != 0) {
                result |= LEFT;
            }
            return result;
        }
    }
}
