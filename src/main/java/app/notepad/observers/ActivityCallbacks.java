/*
 * Receives NotepadActivity's activity results and window-inset changes, with kind choosing how a
 * result is handled. Kinds 0 and 1 pull a GoogleSignInAccount out of the result's data. Kind 0
 * stores its Android account in the view model and refreshes the account, the header, the drawer
 * selection and the two o4.j_2 calls. Kind 1 only refreshes the header and closes the drawer. Both
 * end with onAccountChanged and turn a caught failure into a toast, while other kinds ignore the
 * result and start a NotepadViewModelCoroutine.
 */
package app.notepad.observers;

import android.accounts.Account;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.navigation.NavigationView;
import com.talnodex.notepad.NotepadActivity;
import com.talnodex.notepad.R;
import com.talnodex.notepad.appwidget.NotepadAppWidgetProvider;
import com.talnodex.notepad.ui.NotepadViewModel;

import app.notepad.ui.NotepadViewModelCoroutine;

import androidx.core.view.WindowInsetsCompat;

public final class ActivityCallbacks implements ActivityResultCallback, androidx.core.view.OnApplyWindowInsetsListener {
	/**
	 * Chooses the branch in onActivityResult; onApplyWindowInsets ignores it.
	 */
	public final int kind;
	public final NotepadActivity activity;

	public ActivityCallbacks(NotepadActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onActivityResult(Object o) {
		int kind = this.kind;
		NotepadActivity activity = this.activity;
		switch (kind) {
			case 0: {
				ActivityResult result = (ActivityResult) o;
				int defaultState = NotepadActivity.DEFAULT_STATE;
				f9.e_2.n(activity, "this$0");
				f9.e_2.k(result);
				x4.s_2 task = f.e_2.t(result.getData());
				try {
					// Lets the checked ApiException be caught below.
					if (false) {
						throw (e4.d_2) null;
					}
					// If this throws the caught exception, every step below is skipped and only
					// the error handling runs.
					GoogleSignInAccount account = (GoogleSignInAccount) task.h();
					Account androidAccount = account.getAccount();
					// A sign-in with no Android account changes nothing and shows no toast.
					if (androidAccount != null) {
						activity.getViewModel().setAccount(androidAccount);
						activity.updateAccount(account);
						activity.updateNavigationHeader(account);
						NavigationView navigationView = activity.navigationView;
						if (navigationView == null) {
							f9.e_2.y0("navigationView");
							throw null;
						}
						// With the new account in place, the drawer is moved back to the notes
						// item.
						MenuItem groupZero = navigationView.getMenu().findItem(R.id.notes);
						f9.e_2.m(groupZero, "findItem(...)");
						activity.selectNavigationItem(groupZero);
						int widgetState = NotepadAppWidgetProvider.DEFAULT_STATE;
						o4.j_2.d(activity);
						o4.j_2.c(activity, false);
						activity.onAccountChanged();
					}
				}
				catch (e4.d_2 exception) {
					int code = exception.r.s;
					// Every status code except 12501 shows a toast with the activity's message for
					// that code; 12501 stays silent.
					if (code != 12501) {
						Toast.makeText(activity, activity.getErrorMessage(code), 0).show();
					}
				}
				return;
			}
			case 1: {
				ActivityResult result = (ActivityResult) o;
				int defaultState = NotepadActivity.DEFAULT_STATE;
				f9.e_2.n(activity, "this$0");
				f9.e_2.k(result);
				x4.s_2 task = f.e_2.t(result.getData());
				try {
					// Lets the checked ApiException be caught below.
					if (false) {
						throw (e4.d_2) null;
					}
					GoogleSignInAccount account = (GoogleSignInAccount) task.h();
					// Unlike kind 0, the view model's account and the drawer selection are not
					// touched here.
					if (account.getAccount() != null) {
						activity.updateNavigationHeader(account);
						DrawerLayout drawerLayout = activity.drawerLayout;
						if (drawerLayout == null) {
							f9.e_2.y0("drawerLayout");
							throw null;
						}
						drawerLayout.close();
						activity.onAccountChanged();
					}
				}
				catch (e4.d_2 exception) {
					int code = exception.r.s;
					if (code != 12501) {
						Toast.makeText(activity, activity.getErrorMessage(code), 0).show();
					}
				}
				return;
			}
			default: {
				ActivityResult result = (ActivityResult) o;
				int defaultState = NotepadActivity.DEFAULT_STATE;
				f9.e_2.n(activity, "this$0");
				NotepadViewModel viewModel = activity.getViewModel();
				// The result object is never read; the coroutine is started for the view model
				// fetched above.
				f9.e_2.c0(sa.r.t(viewModel), null, new NotepadViewModelCoroutine(viewModel, null), 3);
				return;
			}
		}
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		int defaultState = NotepadActivity.DEFAULT_STATE;
		NotepadActivity activity = this.activity;
		f9.e_2.n(activity, "this$0");
		f9.e_2.n(view, "v");
		// The top of these insets becomes the view's top padding, and their left and right become
		// the navigation view's side padding; all other padding values are kept.
		androidx.core.graphics.Insets statusInsets = insets.getInsets(7);
		f9.e_2.m(statusInsets, "getInsets(...)");
		view.setPadding(view.getPaddingLeft(), statusInsets.top, view.getPaddingRight(), view.getPaddingBottom());
		View navView = activity.navigationView;
		if (navView != null) {
			navView.setPadding(statusInsets.left, navView.getPaddingTop(), statusInsets.right, navView.getPaddingBottom());
		} else {
			f9.e_2.y0("navigationView");
			throw null;
		}
		// The insets are returned as received, without being consumed.
		return insets;
	}
}
