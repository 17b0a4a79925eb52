package e;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.notepad.observers.HiltActivityBase;

/**
 * The context-available listener of the Hilt activity base: when the activity's context becomes
 * available, it injects the activity. Kinds 1 to 4 (About, Note, Notepad, Settings) all inject
 * the same way.
 */
public final class m_2 implements OnContextAvailableListener {
    private final HiltActivityBase activity;
    private final int kind;

    public m_2(HiltActivityBase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
