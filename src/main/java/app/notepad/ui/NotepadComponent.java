package app.notepad.ui;

/**
 * What the note editor's fragment is injected from: its fragment component.
 */
public interface NotepadComponent {
}
