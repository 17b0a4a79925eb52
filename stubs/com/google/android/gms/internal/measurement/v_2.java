/** Stand-in for com.google.android.gms.internal.measurement.v_2, an obfuscated library interface (a measurement interpreter callback). */
package com.google.android.gms.internal.measurement;

public interface v_2 {
    Object l(n_2 value);
}
