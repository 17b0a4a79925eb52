package listeners;

import android.view.View;

import com.talnodex.support.widget.SupportRecyclerView;

/**
 * Told when an item of a SupportRecyclerView is clicked.
 */
public interface OnItemClickListener {
    void onItemClick(SupportRecyclerView parent, View view, int position, long id);
}
