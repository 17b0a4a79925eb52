/*
 * Click handler whose action field, fixed at construction, selects the effect: 0 calls
 * scheduleReminder on the fragment, and every other value calls setReminder(0L).
 */
package app.notepad.ui;

import android.view.View;

import com.talnodex.notepad.ui.NoteFragment;

public final class NoteActionClickListener implements View.OnClickListener {
    /**
     * Only 0 is matched; negative or any other values all take the default branch.
     */
    public final int action;
    public final NoteFragment fragment;
    
    public NoteActionClickListener(final NoteFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.action) {
    	    case 0:
	        {
	            f9.e_2.n(this.fragment, "this$0");
	            this.fragment.scheduleReminder();
	            return;
	        }
	    default:
	        {
	            f9.e_2.n(this.fragment, "this$0");
	            this.fragment.setReminder(0L);
	            return;
	        }
    	}
    }
}
