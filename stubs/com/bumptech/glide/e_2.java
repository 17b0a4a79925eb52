/**
 * Stand-in for the app's note-colour helpers that R8 merged into this library name: g = the note
 * colours in picker order (the order the "color" sort uses), f = the colour a stored note colour is
 * shown in (shown as stored; the callers give no other mapping).
 */
package com.bumptech.glide;

import android.content.Context;

public final class e_2 {
    private static final int[] COLORS = {
        0xFFF27979, 0xFFF2AC79, 0xFFF2DE79, 0xFF79F28D, 0xFF79F2CA, 0xFF79DEF2,
        0xFF79B6F2, 0xFFB679F2, 0xFFF279F2, 0xFF999999, 0xFFCCCCCC,
    };

    private e_2() {
    }

    public static int f(Context context, int color) {
        return color;
    }

    public static int[] g() {
        return COLORS.clone();
    }
}
