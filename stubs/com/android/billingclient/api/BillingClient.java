/**
 * Stand-in for com.android.billingclient.api.BillingClient (Play Billing, AAR-only library). Not
 * rebuilt: the connection always sets up, the store offers every product asked for, and nothing is
 * owned until a test calls {@link #makePurchaseForTest}. The client built is the library's client
 * class (n2.c_2), whose purchase flow Play answers unpaid.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            synchronized (owned) {
                // Purchases last as long as the application: a new one (each test's) owns none.
                if (ownedBy != context.getApplicationContext()) {
                    owned.clear();
                    ownedBy = context.getApplicationContext();
                }
            }
            return new n2.c_2(context, listener);
        }
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static Context ownedBy;

    protected final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    protected BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook: the user now owns the product (purchased, not yet acknowledged). */
    public static Purchase makePurchaseForTest(String productId) {
        Purchase purchase = new Purchase(productId, "token-" + productId);
        synchronized (owned) {
            owned.add(purchase);
        }
        return purchase;
    }

    public boolean isReady() {
        return ready;
    }

    /** Sets up on the main thread, as the library answers. */
    public void startConnection(BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    List<Purchase> purchases(String productType) {
        synchronized (owned) {
            return ProductType.INAPP.equals(productType) ? new ArrayList<>(owned) : new ArrayList<>();
        }
    }

    List<ProductDetails> productDetails(QueryProductDetailsParams params) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            list.add(new ProductDetails(product.productId, product.productType));
        }
        return list;
    }

    void acknowledge(String purchaseToken) {
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    purchase.acknowledged = true;
                }
            }
        }
    }
}
