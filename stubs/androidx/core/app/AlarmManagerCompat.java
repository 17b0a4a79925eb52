/** Stand-in for androidx.core.app.AlarmManagerCompat (AAR-only library). */
package androidx.core.app;

import android.app.AlarmManager;
import android.os.Build;

public final class AlarmManagerCompat {
    private AlarmManagerCompat() {
    }

    /** True if exact alarms may be set (always before API 31). */
    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        return Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms();
    }
}
