/** Stand-in for BillingFlowParams.SubscriptionUpdateParams.Builder of Play Billing (obfuscated library name): a = no old purchase needed. */
package c0;

public final class f_2 {
    public boolean a;
}
