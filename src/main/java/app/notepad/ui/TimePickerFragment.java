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
            m5.a_2 overlayProvider = this.elevationOverlay;
            if (overlayProvider == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("elevationOverlayProvider");
                throw null;
            }

            float elevation = view.getElevation();
            boolean enabled = overlayProvider.a;
            int color = overlayProvider.d;

            int opaqueColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 255);
            boolean opaque = opaqueColor == color;
            // The elevation overlay is applied only when enabled and color is fully opaque.
            // Otherwise the base color is used.
            if (enabled && opaque) {
                color = overlayProvider.a(color, elevation);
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
        androidx.fragment.app.FragmentActivity activity = getActivity();

        if (targetFragment instanceof android.app.TimePickerDialog.OnTimeSetListener) {
            ((android.app.TimePickerDialog.OnTimeSetListener) targetFragment).onTimeSet(view, hourOfDay, minute);
            return;
        }
        if (activity instanceof android.app.TimePickerDialog.OnTimeSetListener) {
            ((android.app.TimePickerDialog.OnTimeSetListener) activity).onTimeSet(view, hourOfDay, minute);
        }
    }
}
