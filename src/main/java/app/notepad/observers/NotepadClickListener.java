/*
 * Routes clicks from NotepadActivity's views to actions chosen by kind, each working on the
 * activity passed in.
 */
package app.notepad.observers;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talnodex.notepad.NoteActivity;
import com.talnodex.notepad.NotepadActivity;

/**
 * Kind 0 toggles the header account menu, 1 opens NoteActivity, 2 and 3 refresh, and any other
 * kind opens the drawer.
 */
public final class NotepadClickListener implements View.OnClickListener {
	/**
	 * Fixed at construction; the branches here take 0 to 3, and every other value, such as the 4
	 * used for the toolbar, opens the drawer.
	 */
	public final int kind;
	public final NotepadActivity activity;

	public NotepadClickListener(NotepadActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		NotepadActivity activity = this.activity;
		switch (kind) {
			case 0: {
				f9.e_2.n(activity, "this$0");
				// Flips the flag, then redraws the header with the last signed-in account, which may
				// be null.
				activity.setMenuExpanded(true ^ activity.isMenuExpanded());
				GoogleSignInAccount newAccountOrNull = GoogleSignIn.getLastSignedInAccount(activity);
				activity.updateNavigationMenu(newAccountOrNull);
				return;
			}
			case 1: {
				f9.e_2.n(activity, "this$0");
				f9.e_2.k(view);
				int width = view.getWidth();
				int height = view.getHeight();
				// The scale-up starts at the clicked view's top-left corner and spans its full
				// width and height, so the note screen grows out of that view.
				androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, width, height);
				Intent intent = new Intent(activity, NoteActivity.class);
				// Launched through noteLauncher rather than startActivity, so the result comes
				// back through that launcher.
				activity.noteLauncher.launch(intent, options);
				return;
			}
			case 2: {
				f9.e_2.n(activity, "this$0");
				// Kinds 2 and 3 do the same thing: reload the notes through the view model.
				activity.getNotepadViewModel().loadNotes();
				return;
			}
			case 3: {
				f9.e_2.n(activity, "this$0");
				activity.getNotepadViewModel().loadNotes();
				return;
			}
			default: {
				f9.e_2.n(activity, "this$0");
				DrawerLayout drawerLayout = activity.drawerLayout;
				if (drawerLayout != null) {
					drawerLayout.open();
					return;
				} else {
					// With no drawerLayout the click ends in an exception instead of opening
					// anything.
					f9.e_2.y0("drawerLayout");
					throw null;
				}
			}
		}
	}
}
