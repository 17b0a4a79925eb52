package app.notepad.observers;

/**
 * What NotepadReceiver is injected from: the singleton component.
 */
public interface NotepadReceiverInjector {
}
