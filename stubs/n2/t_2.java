/** Stand-in for the Play Billing library's fixed results (obfuscated library name). */
package n2;

import com.android.billingclient.api.BillingResult;

public final class t_2 {
    public static final BillingResult a = result(0, "");
    public static final BillingResult f = result(-2, "Client does not support extra params.");
    public static final BillingResult j = result(-1, "Service connection is disconnected.");
    public static final BillingResult k = result(-3, "Timeout communicating with service.");
    public static final BillingResult l = result(-2, "Client does not support subscriptions.");
    public static final BillingResult m = result(-2, "Client does not support multi-item purchases.");
    public static final BillingResult n = result(-2, "Client does not support offer_id_token.");
    public static final BillingResult o = result(-2, "Client does not support ProductDetails.");

    private t_2() {
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
