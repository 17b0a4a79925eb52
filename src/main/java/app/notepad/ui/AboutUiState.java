/*
 * Holds the product details of the About screen's in-app purchase as a value object whose
 * equality, hash and text form depend only on that one field, which may be null.
 */
package app.notepad.ui;

/**
 * Wraps UI state related to {@code AboutFragment}.
 */
public final class AboutUiState {

    public final com.android.billingclient.api.ProductDetails inAppPurchase;

    public AboutUiState(com.android.billingclient.api.ProductDetails inAppPurchase) {
        this.inAppPurchase = inAppPurchase;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AboutUiState)) {
            return false;
        }
        AboutUiState that = (AboutUiState) obj;
        if (!f9.e_2.d(inAppPurchase, that.inAppPurchase)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null product hashes to 0, so two states without purchase details hash alike.
        int result = inAppPurchase == null ? 0 : inAppPurchase.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AboutUiState(inAppPurchase=" + inAppPurchase + ')';
    }
}
