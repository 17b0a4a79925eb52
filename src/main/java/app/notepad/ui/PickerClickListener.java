/*
 * Opens a date or time picker seeded with the alarm time of an AlarmPickerDialog: kind 0 opens
 * DatePickerFragment, and any other kind opens TimePickerFragment. The alarm time is split into
 * calendar fields in the default time zone and passed as arguments under fixed keys. The picker is
 * shown as a child of the dialog, and TimePickerFragment, for one, sends its result to that parent
 * fragment before trying the activity.
 */
package app.notepad.ui;

import android.os.Bundle;
import android.view.View;

import java.util.Calendar;

/**
 * Used as an {@link android.view.View.OnClickListener}.
 */
public final class PickerClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final AlarmPickerDialog fragment;

    public PickerClickListener(AlarmPickerDialog fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int kind = this.kind;
        AlarmPickerDialog fragment = this.fragment;
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(fragment.alarmTime);
                int year = instance.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so January is stored as 0.
                int month = instance.get(Calendar.MONTH);
                int day = instance.get(Calendar.DAY_OF_MONTH);

                kotlin.Pair[] pairs = new kotlin.Pair[3];
                pairs[0] = new kotlin.Pair("year", Integer.valueOf(year));
                pairs[1] = new kotlin.Pair("month", Integer.valueOf(month));
                pairs[2] = new kotlin.Pair("day_of_month", Integer.valueOf(day));
                Bundle bundle = androidx.core.os.BundleKt.bundleOf(pairs);
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setArguments(bundle);
                datePickerFragment.show(fragment.getChildFragmentManager(), null);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Calendar instance2 = Calendar.getInstance();
                instance2.setTimeInMillis(fragment.alarmTime);
                // HOUR_OF_DAY runs from 0 to 23, so 14:05 becomes hourOfDay 14 and minute 5
                // whatever the display format.
                int hour = instance2.get(Calendar.HOUR_OF_DAY);
                int minute = instance2.get(Calendar.MINUTE);
                kotlin.Pair[] pairs2 = new kotlin.Pair[2];
                // These keys must match what TimePickerFragment reads from its arguments in
                // onCreateDialog.
                pairs2[0] = new kotlin.Pair("hourOfDay", Integer.valueOf(hour));
                pairs2[1] = new kotlin.Pair("minute", Integer.valueOf(minute));
                Bundle bundle2 = androidx.core.os.BundleKt.bundleOf(pairs2);
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setArguments(bundle2);
                timePickerFragment.show(fragment.getChildFragmentManager(), null);
                return;
        }
    }
}
