/** Stand-in for com.google.android.gms.internal.measurement.k3_2, an obfuscated library class (Play Billing's logger); DaoHelper only passes it on. */
package com.google.android.gms.internal.measurement;

public class k3_2 {
}
