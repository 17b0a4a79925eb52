/** Stand-in for com.google.android.gms.internal.measurement.k3_2, an obfuscated library class (Play Billing's logger); DaoHelper only passes it on. */
package com.google.android.gms.internal.measurement;

public class k3_2 {
    /** Play Billing's logger: writes a log entry to the log (nothing is sent). */
    public void x(Object entry) {
        android.util.Log.i("BillingLogger", String.valueOf(entry));
    }
}
