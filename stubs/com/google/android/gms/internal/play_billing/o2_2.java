/** Stand-in for a marker of Play Billing's immutable list (obfuscated library name); only read. */
package com.google.android.gms.internal.play_billing;

public final class o2_2 {
}
