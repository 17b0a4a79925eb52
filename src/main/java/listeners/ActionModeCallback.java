package listeners;

import android.view.ActionMode;

/**
 * The contextual action mode of a SupportRecyclerView's modal multiple choice.
 */
public interface ActionModeCallback extends ActionMode.Callback {
}
