/*
 * Asks the user to confirm deleting count notes, using a plural message. The fragment listens to
 * both buttons. Only the positive button calls onDeleteConfirmed, on the parent fragment first or
 * else on the activity.
 */
package app.notepad.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.talnodex.notepad.R;

/**
 * Dialog shown when deleting a note
 */
public final class DeleteConfirmDialog extends androidx.appcompat.app.AppCompatDialogFragment
        implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = requireContext();
        Bundle args = requireArguments();
        // A missing key gives 0. count both picks the plural form and fills the format argument;
        // for example, 3 in English selects the other form and shows 3.
        int count = args.getInt("count");
        k5.b_2 builder = new k5.b_2(ctx);
        String message = getResources().getQuantityString(R.plurals.delete_confirmation, count, count);
        builder.m(message);
        e.f_2 params = (e.f_2) builder.s;
        // Cancel is wired to this fragment too, but onClick does nothing for it.
        params.i = params.a.getText(R.string.cancel);
        params.j = this;
        params.g = params.a.getText(R.string.delete);
        params.h = this;
        return builder.c();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            androidx.fragment.app.Fragment fragment = getParentFragment();
            androidx.fragment.app.FragmentActivity activity = getActivity();
            // The parent fragment takes priority; if neither implements the listener, nothing
            // happens.
            if (fragment instanceof DeleteConfirmListener) {
                ((DeleteConfirmListener) fragment).onDeleteConfirmed();
            } else if (activity instanceof DeleteConfirmListener) {
                ((DeleteConfirmListener) activity).onDeleteConfirmed();
            }
        }
    }
}
