package app.notepad.observers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * The context-available listener of the Hilt activity base: when the activity's context becomes
 * available, it injects the activity. Kinds 1 to 4 (About, Note, Notepad, Settings) all inject
 * the same way.
 */
public final class InjectOnContextAvailable implements OnContextAvailableListener {
    private final HiltActivityBase activity;
    private final int kind;

    public InjectOnContextAvailable(HiltActivityBase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
