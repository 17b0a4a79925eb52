package app.notepad.observers;

/**
 * What NotepadApplication is injected from: the singleton component.
 */
public interface ApplicationComponent {
}
