/** Stand-in for BillingFlowParams.ProductDetailsParams of Play Billing (obfuscated library name): a the product, b its offer token. */
package n2;

import com.android.billingclient.api.ProductDetails;

public final class g_2 {
    public final ProductDetails a;
    public final String b;

    public g_2(i2.l_2 builder) {
        this.a = builder.r;
        this.b = builder.s;
    }
}
