/** Stand-in for com.android.billingclient.api.BillingResult (Play Billing, AAR-only library). */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static final class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        /**
         * Drops the message, which the library keeps for getDebugMessage.
         */
        public Builder setDebugMessage(String debugMessage) {
            return this;
        }

        public BillingResult build() {
            return new BillingResult(responseCode);
        }
    }
}
