package app.notepad.observers;

/**
 * What AboutActivity is injected from: its activity component.
 */
public interface AboutActivityInjector {
}
