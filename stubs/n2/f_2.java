/**
 * Stand-in for BillingFlowParams.Builder of Play Billing (obfuscated library name): r personalized
 * offer, s account id, t profile id, u product params, v SKU details, w the subscription update
 * params builder (which needs no old purchase).
 */
package n2;

public final class f_2 {
    public boolean r;
    public Object s;
    public Object t;
    public Object u;
    public Object v;
    public Object w;

    public f_2() {
        c0.f_2 subscriptionUpdate = new c0.f_2();
        subscriptionUpdate.a = true;
        w = subscriptionUpdate;
    }
}
