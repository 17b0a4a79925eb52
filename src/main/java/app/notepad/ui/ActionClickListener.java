/*
 * Applies one bulk operation to a fixed set of note ids through the NotepadFragment's view model
 * each time a view is clicked. The kind chosen at construction selects unarchive, restore or
 * archive, and any kind other than 0, 1 or 2, negative ones included, falls to trash.
 */
package app.notepad.ui;

import android.view.View;

import com.talnodex.notepad.ui.NotepadFragment;

import java.util.Arrays;

/**
 * Used as an {@link android.view.View.OnClickListener}.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the action that undoes the fragment's change on ids: 0 (archive) unarchive, 1 (move to
     * trash) restore, 2 (unarchive) archive, any other (restore) move to trash.
     */
    public final int kind;
    public final NotepadFragment fragment;
    /**
     * Note ids the action applies to, read on every click and never changed here.
     */
    public final long[] ids;

    public ActionClickListener(
            NotepadFragment fragment,
            long[] ids,
            int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public void onClick(View v) {
        int kind = this.kind;
        long[] ids = this.ids;
        NotepadFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                f9.e_2.n(fragment, "this$0");
                f9.e_2.n(ids, "$ids");
                // Each call passes a fresh copy of ids, so the view model gets its own array and
                // the listener can fire again with the original ids intact.
                fragment.getViewModel().unarchive(Arrays.copyOf(ids, ids.length));
                return;
            case 1:
                f9.e_2.n(fragment, "this$0");
                f9.e_2.n(ids, "$ids");
                fragment.getViewModel().restore(Arrays.copyOf(ids, ids.length));
                return;
            case 2:
                f9.e_2.n(fragment, "this$0");
                f9.e_2.n(ids, "$ids");
                fragment.getViewModel().archive(Arrays.copyOf(ids, ids.length));
                return;
            default:
                f9.e_2.n(fragment, "this$0");
                f9.e_2.n(ids, "$ids");
                fragment.getViewModel().trash(Arrays.copyOf(ids, ids.length));
                return;
        }
    }
}
