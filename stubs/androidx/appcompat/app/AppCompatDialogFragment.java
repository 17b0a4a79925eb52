/** Stand-in for androidx.appcompat.app.AppCompatDialogFragment (AAR-only library): a DialogFragment (dialogs come from onCreateDialog). */
package androidx.appcompat.app;

import androidx.fragment.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
    public AppCompatDialogFragment() {
    }
}
