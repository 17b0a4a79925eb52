/**
 * Stand-in for the app's date-time formatting helper that R8 merged into this library name:
 * h = a point in time (epoch milliseconds) as the locale's date and time.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.text.format.DateUtils;

public final class l3_2 {
    private l3_2() {
    }

    public static String h(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
