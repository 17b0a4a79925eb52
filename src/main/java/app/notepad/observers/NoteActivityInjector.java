package app.notepad.observers;

/**
 * What NoteActivity is injected from: its activity component.
 */
public interface NoteActivityInjector {
}
