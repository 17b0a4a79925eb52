/** Stand-in for com.google.android.gms.internal.measurement.n_2, an obfuscated library class (a measurement interpreter value). */
package com.google.android.gms.internal.measurement;

public class n_2 {
}
