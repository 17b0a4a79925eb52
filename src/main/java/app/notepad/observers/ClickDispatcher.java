package app.notepad.observers;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talnodex.notepad.NotepadActivity;

/**
 * Kinds 0 and 1 need a NotepadActivity target and a GoogleSignInAccount argument. Other kinds need
 * a Snackbar and a View.OnClickListener. A mismatch throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
	public final int kind;
	public final Object target;
	public final Object argument;

	public ClickDispatcher(Object target, int kind, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		Object argument = this.argument;
		Object target = this.target;
		switch (kind) {
			case 0: {
				NotepadActivity activity = (NotepadActivity) target;
				GoogleSignInAccount account = (GoogleSignInAccount) argument;
				f9.e_2.n(activity, "this$0");
				DrawerLayout drawerLayout = activity.drawerLayout;
				if (drawerLayout != null) {
					drawerLayout.open();
					// The flag is forced to true, not toggled, before the header is redrawn and
					// the account switched.
					activity.setMenuExpanded(true);
					activity.updateNavigationMenu(account);
					activity.signIn();
				} else {
					f9.e_2.y0("drawerLayout");
					throw null;
				}
				return;
			}
			case 1: {
				NotepadActivity activity = (NotepadActivity) target;
				GoogleSignInAccount account = (GoogleSignInAccount) argument;
				f9.e_2.n(activity, "this$0");
				DrawerLayout drawerLayout = activity.drawerLayout;
				if (drawerLayout != null) {
					drawerLayout.open();
					// Same steps as kind 0, except that signOut() runs instead of signIn().
					activity.setMenuExpanded(true);
					activity.updateNavigationMenu(account);
					activity.signOut();
				} else {
					f9.e_2.y0("drawerLayout");
					throw null;
				}
				return;
			}
			default: {
				com.google.android.material.snackbar.Snackbar snackbar = (com.google.android.material.snackbar.Snackbar) target;
				View.OnClickListener listener = (View.OnClickListener) argument;
				snackbar.getClass();

				// The wrapped listener runs first. If it throws, the dismiss is skipped.
				listener.onClick(view);
				snackbar.dismiss();
				return;
			}
		}
	}
}
