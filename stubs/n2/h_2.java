/**
 * Stand-in for BillingFlowParams of Play Billing (obfuscated library name): a package name sent,
 * b account id, c profile id, d subscription update params, e product params, f SKU details,
 * g personalized offer.
 */
package n2;

import java.util.ArrayList;

public final class h_2 {
    public boolean a;
    public String b;
    public String c;
    public androidx.activity.result.j_2 d;
    public com.google.android.gms.internal.play_billing.q2_2 e;
    public ArrayList<Object> f;
    public boolean g;
}
