package notelist;

/**
 * What NotepadFragment is injected from: its fragment component.
 */
public interface NotepadFragmentInjector {
}
