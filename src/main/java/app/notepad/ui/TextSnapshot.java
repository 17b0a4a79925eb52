/*
 * Captures a text's characters, spans and selection bounds at one moment, so later edits to the
 * source leave the snapshot unchanged.
 */
package app.notepad.ui;

import android.text.SpannedString;

/**
 * Used to store an immutable snapshot of the text contents and selection.
 */
public final class TextSnapshot {

    public final CharSequence text;

    public final int selectionStart;

    public final int selectionEnd;

    public TextSnapshot(CharSequence text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        SpannedString spannedString = new SpannedString(text);
        // Selection is read from the original text, because it is held there as spans; with no
        // selection both bounds are -1.
        int selectionStart = android.text.Selection.getSelectionStart(text);
        int selectionEnd = android.text.Selection.getSelectionEnd(text);
        this.text = spannedString;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
    }
}
