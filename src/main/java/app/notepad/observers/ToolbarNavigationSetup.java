/*
 * At construction, installs a listener on NotepadActivity's toolbar navigation button that opens
 * the drawer; a missing toolbar makes construction fail with an exception.
 */
package app.notepad.observers;

import androidx.appcompat.widget.Toolbar;

import com.talnodex.notepad.NotepadActivity;

public final class ToolbarNavigationSetup implements y0.c_2 {
	public final NotepadActivity activity;

	public ToolbarNavigationSetup(NotepadActivity activity) {
		this.activity = activity;
		Toolbar toolbar = activity.toolbar;
		if (toolbar != null) {
			toolbar.setNavigationOnClickListener(new NotepadClickListener(activity, 4));
		} else {
			f9.e_2.y0("toolbar");
			throw null;
		}
	}

}
