/*
 * Shows a time picker dialog that opens at a given hour and minute and passes the chosen time to
 * the fragment that hosts it. newInstance stores the start time in the arguments, and
 * onCreateDialog reads it back under the same keys.
 */
package com.talnodex.notepad;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

public class TimePickerDialogFragment extends AppCompatDialogFragment implements TimePickerDialog.OnTimeSetListener {

    public static TimePickerDialogFragment newInstance(int hourOfDay, int minute) {
        Bundle args = new Bundle();
        args.putInt("hourOfDay", hourOfDay);
        args.putInt("minute", minute);

        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist only when the fragment was built through newInstance.
        Bundle args = getArguments();
        int hourOfDay = args.getInt("hourOfDay");
        int minute = args.getInt("minute");
        return new TimePickerDialog(getActivity(), this, hourOfDay, minute, DateFormat.is24HourFormat(getActivity()));
    }

    /**
     * The fragment must be shown as a child of a fragment that implements OnTimeSetListener, or
     * the cast or the call fails.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ((TimePickerDialog.OnTimeSetListener) getParentFragment()).onTimeSet(view, hourOfDay, minute);
    }
}
