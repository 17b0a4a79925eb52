/** Stand-in for androidx.core's AlarmManagerCompat check (AAR-only library), under the merged name the app uses. */
package com.bumptech.glide;

import android.app.AlarmManager;
import android.os.Build;

public final class Helpers {
    private Helpers() {
    }

    /** True if exact alarms may be set (always before API 31). */
    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        return Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms();
    }
}
