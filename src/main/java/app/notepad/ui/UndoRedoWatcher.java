package app.notepad.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * This text watcher tracks edits to an underlying {@link EditText} and
 * maintains an undo/redo stack.
 */
public final class UndoRedoWatcher implements TextWatcher {

    public final ArrayList<TextSnapshot> undoStack = new ArrayList<>();

    public final ArrayList<TextSnapshot> redoStack = new ArrayList<>();

    public boolean restoring = false;

    public boolean coalescing = false;

    /**
     * Set in beforeTextChanged and cleared after each change, so a change is compared with the
     * state just before it.
     */
    public TextSnapshot pending = null;

    public UndoRedoWatcher() {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        f9.e_2.n(editable, "s");
        TextSnapshot prev = pending;
        TextSnapshot current = new TextSnapshot(editable);
        if (prev != null && !f9.e_2.d(prev, current)) {
            // While restoring, the replaced state goes to redo. A coalescing edit joins undo
            // without trimming or clearing redo. A plain edit drops the oldest entries beyond 20
            // and clears redo, which no longer applies.
            if (restoring) {
                redoStack.add(prev);
            } else if (coalescing) {
                undoStack.add(prev);
            } else {
                undoStack.add(prev);
                // Keep at most 20 undo steps.
                while (undoStack.size() > 20) {
                    f9.e_2.n(undoStack, "<this>");
                    if (undoStack.isEmpty())
                        throw new NoSuchElementException("List is empty.");
                    undoStack.remove(0);
                }
                redoStack.clear();
            }
        }
        pending = null;
    }

    @Override
    public void beforeTextChanged(
            CharSequence charSequence,
            int start,
            int count,
            int after) {

        f9.e_2.n(charSequence, "s");

        pending = new TextSnapshot(charSequence);
    }

    @Override
    public void onTextChanged(
            CharSequence charSequence,
            int start,
            int before,
            int count) {
        f9.e_2.n(charSequence, "s");
    }
}
