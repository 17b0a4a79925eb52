/**
 * Stand-in for com.android.billingclient.api.ProductDetails (Play Billing, AAR-only library): a
 * one-time product as the store stand-in offers it. b, f and g keep the names the app reads of the
 * library's internal parts (its JSON, its details token, its serialized doc id).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails offerDetails;
    public final JSONObject b = new JSONObject();
    public final String f = "";
    public final String g = null;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        this.offerDetails = new OneTimePurchaseOfferDetails("offer-" + productId);
        try {
            b.put("productId", productId).put("type", productType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offerDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String offerToken;

        OneTimePurchaseOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
