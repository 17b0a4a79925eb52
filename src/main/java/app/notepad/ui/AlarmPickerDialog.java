/*
 * Lets the user edit one timestamp, alarmTime, through a dialog with a date label and a time
 * label. onCreateDialog takes the starting value from saved state if there is any, otherwise from
 * the "alarm" argument. onSaveInstanceState writes it back under the same key. Taps on the labels
 * go to PickerClickListener with index 0 for the date label and 1 for the time label. onDateSet
 * and onTimeSet each replace only their own fields of alarmTime and refresh both labels. The
 * positive button hands the final value to the parent fragment if it implements AlarmSetListener,
 * otherwise to the activity.
 */
package app.notepad.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talnodex.notepad.R;

import java.util.Calendar;

/**
 * Dialog for setting reminder date and time
 */
public final class AlarmPickerDialog extends androidx.appcompat.app.AppCompatDialogFragment
        implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener,
        DialogInterface.OnClickListener {

    public static final int DEFAULT_CODE = 0;

    /**
     * Current reminder in epoch milliseconds, as Calendar and DateUtils read it. It is the only
     * state kept across recreation, and it is changed in place by the date and time callbacks.
     */
    public long alarmTime;

    /**
     * Set only in onCreateDialog. updateLabels dereferences both labels, so it must not run before
     * the dialog has been created.
     */
    public TextView dateView;
    public TextView timeView;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("alarm", alarmTime);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = requireContext();
        Bundle args = requireArguments();
        // Saved state wins over the argument, so edits made before recreation are not reset.
        // requireArguments above runs in both cases, so the fragment must always be given
        // arguments.
        long time = savedInstanceState != null
                ? savedInstanceState.getLong("alarm")
                : args.getLong("alarm");
        // Stored before any listener is attached, so every callback starts from this value.
        alarmTime = time;
        k5.b_2 builder = new k5.b_2(ctx);
        LayoutInflater inflater = LayoutInflater.from(builder.e());
        View content = inflater.inflate(R.layout.dialog_fragment_alarm_picker, null);
        dateView = (TextView) androidx.core.view.ViewCompat.requireViewById(content, R.id.date);
        timeView = (TextView) androidx.core.view.ViewCompat.requireViewById(content, R.id.time);
        dateView.setOnClickListener(new PickerClickListener(this, 0));
        timeView.setOnClickListener(new PickerClickListener(this, 1));
        // Fills both labels once the views are found and before the dialog is returned.
        updateLabels(time);
        // The title, the cancel text and the OK text go straight into builder.s. This fragment is
        // the listener for both buttons, and onClick ignores everything except BUTTON_POSITIVE.
        e.f_2 params = (e.f_2) builder.s;
        params.d = params.a.getText(R.string.reminder);
        builder.n(content);
        params.i = params.a.getText(android.R.string.cancel);
        params.j = this;
        params.g = params.a.getText(android.R.string.ok);
        params.h = this;
        return builder.c();
    }

    public void updateLabels(long time) {
        Context ctx = requireContext();
        // Each label shows only its own half of the timestamp.
        dateView.setText(DateUtils.formatDateTime(ctx, time, DateUtils.FORMAT_SHOW_DATE));
        timeView.setText(DateUtils.formatDateTime(ctx, time, DateUtils.FORMAT_SHOW_TIME));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            androidx.fragment.app.Fragment fragment = getParentFragment();
            androidx.fragment.app.FragmentActivity activity = getActivity();
            // The parent fragment takes priority over the activity. If neither implements
            // AlarmSetListener, the chosen time is dropped.
            if (fragment instanceof AlarmSetListener) {
                ((AlarmSetListener) fragment).setReminder(alarmTime);
            } else if (activity instanceof AlarmSetListener) {
                ((AlarmSetListener) activity).setReminder(alarmTime);
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The Calendar starts from alarmTime, so hour, minute and seconds survive. For example, a
        // stored 10:30 stays 10:30 on the newly picked day. The month comes zero-based from
        // DatePicker, which is what Calendar.MONTH expects.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmTime);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        alarmTime = calendar.getTimeInMillis();
        updateLabels(alarmTime);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute are overwritten, so seconds and milliseconds keep their old values.
        // For example, 10:30:45 with 14:05 picked becomes 14:05:45.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmTime);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        alarmTime = calendar.getTimeInMillis();
        updateLabels(alarmTime);
    }
}
