/*
 * Shows the "items" argument as a list under the details title, with no buttons set here.
 */
package app.notepad.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.talnodex.notepad.R;

/**
 * Displays details of a card
 */
public final class DetailsDialog extends androidx.appcompat.app.AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = requireContext();
        Bundle args = requireArguments();
        // A missing key yields null, which is passed on as the items.
        CharSequence[] items = args.getCharSequenceArray("items");
        k5.b_2 builder = new k5.b_2(ctx);
        e.f_2 params = (e.f_2) builder.s;
        params.d = params.a.getText(R.string.details);
        params.l = items;
        params.n = null;
        return builder.c();
    }
}
