/** Stand-in for com.google.android.gms.internal.auth.g_2, an obfuscated library class: marks the settings cache stale on change. */
package com.google.android.gms.internal.auth;

public class g_2 extends android.database.ContentObserver {
    public g_2(int unused) {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        h_2.d.set(true);
    }
}
