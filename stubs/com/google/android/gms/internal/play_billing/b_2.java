/** Stand-in for Play Billing's empty immutable list (obfuscated library name). */
package com.google.android.gms.internal.play_billing;

import java.util.Collections;

public final class b_2 {
    public static final q2_2 v = q2_2.m(Collections.emptyList());

    private b_2() {
    }
}
