/*
 * Names the notes provider's authority and the content URI that TableStore uses for the notes
 * table.
 */
package data;

import android.net.Uri;

/**
 * The notes table of {@link com.talnodex.notepad.NotepadProvider}.
 */
public final class NotesContract {
    public static final String AUTHORITY = "com.talnodex.notepad";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/notes");

    private NotesContract() {
    }
}
