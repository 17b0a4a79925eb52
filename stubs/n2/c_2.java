/**
 * Stand-in for the client class of Play Billing (obfuscated library name; not rebuilt): a client
 * connected to a Play that supports every feature the app asks for, whose billing service answers
 * each request at once. Purchase flow results go to the app's PurchasesUpdatedListener.
 */
package n2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.internal.measurement.k3_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class c_2 extends BillingClient {
    /** The app's context. */
    public final Context g;
    /** The main thread, where results are delivered. */
    public final Handler e = new Handler(Looper.getMainLooper());
    /** The library version sent with each request. */
    public final String d = "stand-in";
    /** The billing logger. */
    public final k3_2 h = new k3_2();
    /** Features of the connected Play: subscriptions, extra params, pending purchases, offer tokens, package names, multi-item, ProductDetails. */
    public final boolean k = true, m = true, n = true, o = true, p = true, q = true, r = true;
    /** Alternative billing (not enabled by the app). */
    public final boolean u = false;

    public c_2(Context context, PurchasesUpdatedListener listener) {
        super(listener);
        this.g = context;
    }

    /** isReady. */
    public boolean j() {
        return isReady();
    }

    /** Reports a purchase flow result to the app's listener. */
    public void u(BillingResult result) {
        listener.onPurchasesUpdated(result, null);
    }

    /** Runs a request to Play's billing service, which answers at once here. */
    public <T> Future<T> x(Callable<T> request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<T> task = new FutureTask<>(request);
        task.run();
        return task;
    }
}
