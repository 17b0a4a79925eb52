/*
 * Wraps a note's column values, possibly null, as a value object whose equality, hash and text
 * form follow the ContentValues alone.
 */
package app.notepad.ui;

import android.content.ContentValues;

/**
 * Used to wrap note-based UI state.
 */
public final class NoteUiState {

    public final ContentValues note;

    public NoteUiState(ContentValues note) {
        this.note = note;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteUiState)) {
            return false;
        }
        NoteUiState that = (NoteUiState) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(note, that.note)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null note hashes to 0; otherwise the ContentValues' own hash is used.
        int result = note == null ? 0 : note.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NoteUiState(note=" + note + ')';
    }
}
