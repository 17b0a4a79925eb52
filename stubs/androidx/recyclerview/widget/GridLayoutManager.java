/** Stand-in for androidx.recyclerview.widget.GridLayoutManager (AAR-only library): item views in rows of spanCount (app:spanCount) equal columns. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.AppAttributes;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 becomes 1 in this stub, while the library throws
        // IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, AppAttributes.getInt(attrs, "spanCount", 1));
    }

    @Override
    int layoutChildren(RecyclerView parent, int width, boolean position) {
        return layoutInColumns(parent, width, spanCount, position);
    }
}
