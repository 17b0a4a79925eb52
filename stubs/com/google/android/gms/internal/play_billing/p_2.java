/** Stand-in for Play Billing's helper (obfuscated library name): warnings to the log, and the parts of a billing service answer. */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class p_2 {
    private p_2() {
    }

    /** The answer's response code. */
    public static int a(String tag, Bundle answer) {
        return answer.getInt("RESPONSE_CODE");
    }

    /** The answer's debug message. */
    public static String c(String tag, Bundle answer) {
        return answer.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
