package app.notepad.observers;

/**
 * What SettingsActivity is injected from: its activity component.
 */
public interface SettingsActivityInjector {
}
