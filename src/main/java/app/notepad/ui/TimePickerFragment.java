package app.notepad.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.TimePicker;

/**
 * Used to show time picker dialog.
 */
public final class TimePickerFragment extends androidx.appcompat.app.AppCompatDialogFragment implements android.app.TimePickerDialog.OnTimeSetListener {

    /**
     * Created in onCreateDialog. onStart throws if it is still null, so the dialog must be built first.
     */
    public m5.a_2 elevationOverlay;

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        View view = window == null ? null : window.getDecorView();
        // No tint is set unless a dialog, its window and decor view all exist.
        if (view != null) {
            m5.a_2 elevation = this.elevationOverlay;
            if (elevation == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("elevationOverlayProvider");
                throw null;
            }

            float f = view.getElevation();
            boolean enabled = elevation.a;
            int color = elevation.d;

            int alpha = c0.a_2.c(color, 255);
            boolean z = alpha == color;
            // The elevation overlay is applied only when enabled and color equals c(color, 255).
            // Otherwise the base color is used.
            if (enabled && z) {
                color = elevation.a(color, f);
            }
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            view.setBackgroundTintList(colorStateList);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle bundle = requireArguments();

        // Bundle.getInt returns 0 for a missing key, so absent arguments open the picker at 00:00.
        int hourOfDay = bundle.getInt("hourOfDay");
        int minute = bundle.getInt("minute");
        boolean is24HourFormat = DateFormat.is24HourFormat(context);

        elevationOverlay = new m5.a_2(context);
        return new android.app.TimePickerDialog(context, this, hourOfDay, minute, is24HourFormat);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

        // The result goes to the parent fragment, else to the activity. If neither listens, it is dropped.
        androidx.fragment.app.Fragment targetFragment = getParentFragment();
        androidx.fragment.app.FragmentActivity parentFragment = getActivity();

        if (targetFragment instanceof android.app.TimePickerDialog.OnTimeSetListener) {
            ((android.app.TimePickerDialog.OnTimeSetListener) targetFragment).onTimeSet(view, hourOfDay, minute);
            return;
        }
        if (parentFragment instanceof android.app.TimePickerDialog.OnTimeSetListener) {
            ((android.app.TimePickerDialog.OnTimeSetListener) parentFragment).onTimeSet(view, hourOfDay, minute);
        }
    }
}
