/**
 * Stand-in for androidx.recyclerview.widget.RecyclerView (AAR-only library): on layout it makes
 * (or reuses) a view holder for every item of its adapter, binds it, and lets its layout manager
 * (app:layoutManager, app:spanCount) measure and place the item views with the item decorations'
 * offsets; adapter changes redo this. Item touch listeners get first go at touches.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.AppAttributes;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final long NO_ID = -1;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
    private final State state = new State();
    private OnItemTouchListener activeTouchListener;
    private boolean dataChanged = true;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            markDataChanged();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String name = AppAttributes.getString(attrs, "layoutManager");
        if (name != null) {
            setLayoutManager(LayoutManager.create(context, attrs, name));
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        removeAllViews();
        pool.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        markDataChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    /**
     * Ignored in this stub; in the library a fixed size lets item-level adapter changes skip
     * relayout of the list itself.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        // Decorations here only add offsets; the library also lets them draw under and over the
        // items (onDraw, onDrawOver).
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
        if (activeTouchListener == listener) {
            activeTouchListener = null;
        }
    }

    /** The holder of an item view of this list. */
    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof LayoutParams) || child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return ((LayoutParams) params).viewHolder;
    }

    /** The item view under the point (in this view's coordinates), or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    private void markDataChanged() {
        dataChanged = true;
        requestLayout();
    }

    /** Rebinds every item: holders of the old rows are reused by view type. */
    private void fill() {
        if (!dataChanged || adapter == null) {
            return;
        }
        dataChanged = false;
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            holder.position = NO_POSITION;
            ArrayList<ViewHolder> holders = pool.get(holder.itemViewType);
            if (holders == null) {
                holders = new ArrayList<>();
                pool.put(holder.itemViewType, holders);
            }
            // This pool keeps any number of holders per view type, while the library's pool keeps
            // five per type by default.
            holders.add(holder);
        }
        removeAllViewsInLayout();
        int count = adapter.getItemCount();
        // Every item gets a bound view, whereas the library binds and lays out only the items in
        // view and recycles the rest as it scrolls.
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ArrayList<ViewHolder> holders = pool.get(type);
            ViewHolder holder = holders == null || holders.isEmpty() ? null : holders.remove(0);
            if (holder == null) {
                // No check here that the new item view has no parent; the library throws
                // IllegalStateException if it is already attached.
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
            }
            holder.position = position;
            // as the item animator leaves a row it shows again: at full alpha
            holder.itemView.setAlpha(1f);
            holder.itemId = adapter.hasStableIds() ? adapter.getItemId(position) : NO_ID;
            adapter.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params
                    : params == null ? generateDefaultLayoutParams() : new LayoutParams(params);
            lp.viewHolder = holder;
            addViewInLayout(holder.itemView, -1, lp, true);
        }
    }

    void getItemOffsets(View child, Rect out) {
        out.setEmpty();
        Rect rect = new Rect();
        for (ItemDecoration decoration : decorations) {
            rect.setEmpty();
            decoration.getItemOffsets(rect, child, this, state);
            out.left += rect.left;
            out.top += rect.top;
            out.right += rect.right;
            out.bottom += rect.bottom;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        fill();
        int width = MeasureSpec.getSize(widthSpec);
        int contentHeight = 0;
        if (layoutManager != null && width > 0) {
            contentHeight = layoutManager.layoutChildren(this, width - getPaddingLeft() - getPaddingRight(), false);
        }
        int wanted = contentHeight + getPaddingTop() + getPaddingBottom();
        int height;
        switch (MeasureSpec.getMode(heightSpec)) {
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightSpec);
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(wanted, MeasureSpec.getSize(heightSpec));
                break;
            default:
                height = wanted;
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fill();
        if (layoutManager != null) {
            layoutManager.layoutChildren(this, r - l - getPaddingLeft() - getPaddingRight(), true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activeTouchListener = null;
        }
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, e)) {
                activeTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        OnItemTouchListener listener = activeTouchListener;
        if (listener == null) {
            return false;
        }
        listener.onTouchEvent(this, e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activeTouchListener = null;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Layout params of item views; they know their holder. */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder viewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Holds an item view and where its item is in the adapter. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        long itemId = NO_ID;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // Between notifyDataSetChanged and the next layout this still gives the old position,
            // while the library gives NO_POSITION then.
            return position;
        }

        public final long getItemId() {
            return itemId;
        }
    }

    /** Makes and binds the views of the items. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();
        private boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return NO_ID;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // No check in this stub; the library throws IllegalStateException when stable ids
            // change while an observer is registered, as after setAdapter.
            this.hasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return hasStableIds;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Null and duplicate observers are taken here, and removing an unknown one is ignored,
            // while the library's observable throws for each of these.
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        /**
         * Any change, however small, rebinds every item here; the library also has finer notices
         * such as notifyItemChanged and notifyItemInserted.
         */
        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }
    }

    /** Told when an adapter's data changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    /** Adds offsets around item views. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** What the list holds now. */
    public static class State {
    }

    /** Gets the touches of the list before its item views. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);
    }

    /**
     * Measures and places the item views. Subclasses: vertical list, grid and staggered grid.
     */
    public abstract static class LayoutManager {
        /** Measures the children in the given width and (if position) places them; returns their height. */
        abstract int layoutChildren(RecyclerView parent, int width, boolean position);

        /** Measures a child to the given width less its decoration offsets (held in offsets). */
        static void measureChild(RecyclerView parent, View child, int width, Rect offsets) {
            parent.getItemOffsets(child, offsets);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = Math.max(0, width - offsets.left - offsets.right - lp.leftMargin - lp.rightMargin);
            int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The width is always exact here, whatever lp.width says, while the library measures a
            // wrap_content or fixed-width item to its own width.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightSpec);
        }

        /** The whole height a measured child takes, with offsets and margins. */
        static int takenHeight(View child, Rect offsets) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return offsets.top + lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin + offsets.bottom;
        }

        /** Places a measured child with its top-left corner (before offsets and margins) at x, y. */
        static void placeChild(RecyclerView parent, View child, int x, int y, Rect offsets) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = parent.getPaddingLeft() + x + offsets.left + lp.leftMargin;
            int top = parent.getPaddingTop() + y + offsets.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }

        /** Makes the layout manager named by app:layoutManager (simple, relative or full class name). */
        static LayoutManager create(Context context, AttributeSet attrs, String name) {
            String className = name.startsWith(".") ? context.getPackageName() + name
                    : name.contains(".") ? name : RecyclerView.class.getPackage().getName() + "." + name;
            try {
                Class<? extends LayoutManager> type = Class.forName(className, false, context.getClassLoader())
                        .asSubclass(LayoutManager.class);
                try {
                    return type.getConstructor(Context.class, AttributeSet.class, int.class, int.class)
                            .newInstance(context, attrs, 0, 0);
                } catch (NoSuchMethodException e) {
                    return type.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(attrs.getPositionDescription() + ": Could not instantiate the LayoutManager: " + className, e);
            }
        }

        static List<View> children(RecyclerView parent) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < parent.getChildCount(); i++) {
                children.add(parent.getChildAt(i));
            }
            return children;
        }
    }
}
