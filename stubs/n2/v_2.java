/** Stand-in for n2.v_2, an obfuscated library class (Play Billing's broadcast receiver of its broadcast manager). */
package n2;

public class v_2 {
    public final work.system.DaoHelper manager;
    public final com.android.billingclient.api.PurchasesUpdatedListener listener;

    public v_2(work.system.DaoHelper manager, com.google.android.gms.internal.measurement.k3_2 logger) {
        this(manager, null, logger);
    }

    public v_2(work.system.DaoHelper manager, com.android.billingclient.api.PurchasesUpdatedListener listener,
            com.google.android.gms.internal.measurement.k3_2 logger) {
        this.manager = manager;
        this.listener = listener;
    }
}
