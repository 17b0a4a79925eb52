/** Stand-in for BillingFlowParams.ProductDetailsParams.Builder of Play Billing (obfuscated library name): r the product, s its offer token. */
package i2;

import com.android.billingclient.api.ProductDetails;

public final class l_2 {
    public ProductDetails r;
    public String s;
}
