/**
 * Stand-in for the buy-intent request with extra params to Play's billing service (obfuscated
 * library name; not rebuilt): Play is not here, so it answers "billing unavailable" and grants no
 * purchase screen.
 */
package n2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class w_2 implements Callable<Bundle> {
    public w_2(c_2 client, int apiVersion, String productId, String productType, h_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return unavailable();
    }

    /** Play's answer when billing is unavailable (response code 3). */
    static Bundle unavailable() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        answer.putString("DEBUG_MESSAGE", "Play Billing is not available.");
        return answer;
    }
}
