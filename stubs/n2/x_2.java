/**
 * Stand-in for the plain buy-intent request to Play's billing service (obfuscated library name; not
 * rebuilt): answers "billing unavailable", as {@link w_2} does.
 */
package n2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class x_2 implements Callable<Bundle> {
    public x_2(c_2 client, String productId, String productType, int apiVersion) {
    }

    @Override
    public Bundle call() {
        return w_2.unavailable();
    }
}
