/**
 * Stand-in for BillingFlowParams.SubscriptionUpdateParams of Play Billing (obfuscated library name,
 * R8-merged into an androidx package): r proration mode, s replacement mode, t old purchase token,
 * u original external transaction id.
 */
package androidx.activity.result;

public final class j_2 {
    public int r;
    public int s;
    public Object t;
    public Object u;
}
