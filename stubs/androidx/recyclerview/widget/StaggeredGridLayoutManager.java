/**
 * Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AAR-only library): item
 * views in spanCount (app:spanCount) equal columns, each one put in the column that is shortest so far.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.view.AppAttributes;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    private final int spanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        // The orientation is ignored and spans are always vertical columns here, while the library
        // can also lay spans out as horizontal rows.
        this.spanCount = Math.max(1, spanCount);
    }

    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(AppAttributes.getInt(attrs, "spanCount", 1), VERTICAL);
    }

    @Override
    int layoutChildren(RecyclerView parent, int width, boolean position) {
        int columnWidth = width / spanCount;
        int[] heights = new int[spanCount];
        Rect offsets = new Rect();
        for (View child : children(parent)) {
            int column = 0;
            for (int i = 1; i < spanCount; i++) {
                if (heights[i] < heights[column]) {
                    column = i;
                }
            }
            measureChild(parent, child, columnWidth, offsets);
            if (position) {
                placeChild(parent, child, column * columnWidth, heights[column], offsets);
            }
            heights[column] += takenHeight(child, offsets);
        }
        int max = 0;
        for (int height : heights) {
            max = Math.max(max, height);
        }
        return max;
    }
}
