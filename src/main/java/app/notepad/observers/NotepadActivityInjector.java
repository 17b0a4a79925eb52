package app.notepad.observers;

/**
 * What NotepadActivity is injected from: its activity component.
 */
public interface NotepadActivityInjector {
}
