/*
 * Deletes one note through the NotepadFragment's view model each time the bound view is clicked.
 */
package app.notepad.ui;

import android.view.View;

import com.talnodex.notepad.ui.NotepadFragment;

/**
 * Used as an {@link android.view.View.OnClickListener}.
 */
public final class DeleteClickListener implements View.OnClickListener {

    public final NotepadFragment fragment;
    /**
     * Id of the note deleted on every click, fixed at construction.
     */
    public final long id;

    public DeleteClickListener(NotepadFragment fragment, long j) {
        this.fragment = fragment;
        this.id = j;
    }

    @Override
    public final void onClick(View v) {
        NotepadFragment fragment = this.fragment;
        f9.e_2.n(fragment, "this$0");
        int i = NotepadFragment.INITIAL_VALUE;
        fragment.getViewModel().deleteNote(id);
    }
}
