/*
 * Dialog fragment around the platform DatePickerDialog. It starts on the year, month and
 * day_of_month arguments and forwards the picked date unchanged to the parent fragment, or else to
 * the activity, when either implements OnDateSetListener. onCreateDialog also builds the overlay
 * provider. onStart then tints the window decor with the provider's surface color, overlaid for
 * the window's elevation when that applies.
 */
package app.notepad.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

/**
 * Easy access to DatePicker
 */
public final class DatePickerFragment extends androidx.appcompat.app.AppCompatDialogFragment
        implements DatePickerDialog.OnDateSetListener {

    public static final int DEFAULT_REQUEST = 0;

    /**
     * Null until onCreateDialog runs; onStart throws if it is still missing.
     */
    public m5.a_2 elevationOverlayProvider;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    m5.a_2 overlayProvider = elevationOverlayProvider;
                    if (overlayProvider != null) {
                        float elevation = decorView.getElevation();
                        // The base color comes from the provider, not from the dialog theme.
                        int colorSurface = overlayProvider.d;
                        // The overlay applies only when the provider's flag is set and the color
                        // is unchanged by androidx.core.graphics.ColorUtils.setAlphaComponent(color, 255).
                        if (overlayProvider.a &&
                                androidx.core.graphics.ColorUtils.setAlphaComponent(colorSurface, 255) == colorSurface) {
                            colorSurface = overlayProvider.a(colorSurface, elevation);
                        }
                        // The tint is applied to the whole decor view of the dialog window.
                        decorView.setBackgroundTintList(ColorStateList.valueOf(colorSurface));
                    } else {
                        // throwUninitializedPropertyAccessException throws (and throw null would too), so a missing
                        // provider is never silently skipped.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("elevationOverlayProvider");
                        throw null;
                    }
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = requireContext();
        Bundle args = requireArguments();
        // A missing key reads as 0. The month is zero-based, as DatePickerDialog expects.
        int year = args.getInt("year");
        int month = args.getInt("month");
        int dayOfMonth = args.getInt("day_of_month");

        elevationOverlayProvider = new m5.a_2(ctx);

        return new DatePickerDialog(
                ctx,
                this,
                year,
                month,
                dayOfMonth
        );
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The parent fragment takes priority. If neither implements the listener, the date is
        // dropped.
        androidx.fragment.app.Fragment fragment = getParentFragment();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (fragment instanceof DatePickerDialog.OnDateSetListener) {
            ((DatePickerDialog.OnDateSetListener) fragment)
                    .onDateSet(view, year, month, day);
        } else if (activity instanceof DatePickerDialog.OnDateSetListener) {
            ((DatePickerDialog.OnDateSetListener) activity)
                    .onDateSet(view, year, month, day);
        }
    }
}
