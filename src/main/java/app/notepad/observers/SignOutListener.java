/*
 * Runs when a sign-out task reports back and puts NotepadActivity into the signed-out state. It
 * clears the view model's account, the activity's account and the header, reselects the notes
 * drawer item, makes the two o4.j_2 calls, then calls onAccountChanged.
 */
package app.notepad.observers;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.talnodex.notepad.NotepadActivity;
import com.talnodex.notepad.R;
import com.talnodex.notepad.appwidget.NotepadAppWidgetProvider;

public final class SignOutListener implements x4.d_2 {
	public final NotepadActivity activity;

	public SignOutListener(NotepadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(x4.i_2 task) {
		int defaultState = NotepadActivity.DEFAULT_STATE;
		NotepadActivity activity = this.activity;
		f9.e_2.n(activity, "this$0");
		f9.e_2.n(task, "it");
		// The task is never inspected, so these steps run whatever its outcome.
		activity.getViewModel().clearAccount();
		activity.updateAccount(null);
		activity.updateNavigationHeader(null);
		NavigationView navigationView = activity.navigationView;
		if (navigationView == null) {
			f9.e_2.y0("navigationView");
			throw null;
		}
		MenuItem groupZero = navigationView.getMenu().findItem(R.id.notes);
		f9.e_2.m(groupZero, "findItem(...)");
		activity.selectNavigationItem(groupZero);
		int widgetState = NotepadAppWidgetProvider.DEFAULT_STATE;
		o4.j_2.d(activity);
		o4.j_2.c(activity, false);
		activity.onAccountChanged();
	}
}
