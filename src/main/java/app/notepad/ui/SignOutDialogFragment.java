/*
 * Shows a sign-out confirmation dialog with sign-out and cancel buttons that report to this
 * fragment's onClick. When the user confirms, it asks the parent fragment, or else the host
 * activity, to sign out.
 */
package app.notepad.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.talnodex.notepad.NotepadActivity;
import com.talnodex.notepad.R;

public final class SignOutDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so the dialog can be built only
        // while it is attached.
        Context context = requireContext();
        k5.b_2 alertDialog = new k5.b_2(context);
        Object controller = alertDialog.s;
        e.f_2 params = (e.f_2) controller;
        params.f = params.a.getText(R.string.sign_out_confirmation);
        params.i = params.a.getText(R.string.cancel);
        params.j = this;
        params.g = params.a.getText(R.string.sign_out);
        params.h = this;
        return alertDialog.c();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        f9.e_2.n(dialog, "dialog");
        // Only the positive button acts. The parent fragment goes first. If neither implements
        // SignOutListener the click does nothing, and an implementer that is not a NotepadActivity
        // fails the cast.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The parent and the activity are both read before the checks; either may be null,
            // which fails instanceof and skips that branch.
            androidx.fragment.app.Fragment fragment = getParentFragment();

            androidx.fragment.app.FragmentActivity activity = getActivity();

            if (fragment instanceof SignOutListener) {
                ((NotepadActivity) ((SignOutListener) fragment)).signOut();
            } else if (activity instanceof SignOutListener) {
                ((NotepadActivity) ((SignOutListener) activity)).signOut();
            }
        }
    }
}
