/** Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AAR-only library): item views one under another. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    @Override
    int layoutChildren(RecyclerView parent, int width, boolean position) {
        return layoutInColumns(parent, width, 1, position);
    }

    /** Rows of the given number of equal columns; each row is as high as its highest item. */
    static int layoutInColumns(RecyclerView parent, int width, int columns, boolean position) {
        int columnWidth = width / columns;
        Rect offsets = new Rect();
        int y = 0;
        int rowHeight = 0;
        int column = 0;
        for (View child : children(parent)) {
            measureChild(parent, child, columnWidth, offsets);
            if (position) {
                placeChild(parent, child, column * columnWidth, y, offsets);
            }
            rowHeight = Math.max(rowHeight, takenHeight(child, offsets));
            if (++column == columns) {
                y += rowHeight;
                rowHeight = 0;
                column = 0;
            }
        }
        return y + rowHeight;
    }
}
