/*
 * Records undo history for an editable text as TextSnapshot objects. beforeTextChanged snapshots
 * the text about to change, and afterTextChanged files that snapshot on the undo stack, or on the
 * redo stack while restoring is set, then drops it. Both flags are only read here, so whoever
 * replays or groups edits sets them around the change. A normal edit trims the undo stack to its
 * cap and clears redo.
 */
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

    public TextSnapshot pending = null;

    public UndoRedoWatcher() {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editable, "s");
        TextSnapshot prev = pending;
        TextSnapshot current = new TextSnapshot(editable);
        // With no pending snapshot, for example afterTextChanged without a preceding
        // beforeTextChanged, nothing is recorded.
        if (prev != null && !kotlin.jvm.internal.Intrinsics.areEqual(prev, current)) {
            if (restoring) {
                redoStack.add(prev);
            } else if (coalescing) {
                undoStack.add(prev);
            } else {
                undoStack.add(prev);
                // Keep at most 20 undo steps.
                while (undoStack.size() > 20) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(undoStack, "<this>");
                    if (undoStack.isEmpty())
                        throw new NoSuchElementException("List is empty.");
                    // Index 0 holds the oldest snapshot, so the oldest steps are dropped first.
                    undoStack.remove(0);
                }
                redoStack.clear();
            }
        }
        // Cleared so a stale snapshot is never filed by a later change.
        pending = null;
    }

    @Override
    public void beforeTextChanged(
            CharSequence charSequence,
            int start,
            int count,
            int after) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "s");

        pending = new TextSnapshot(charSequence);
    }

    @Override
    public void onTextChanged(
            CharSequence charSequence,
            int start,
            int before,
            int count) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
