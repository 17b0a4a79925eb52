/*
 * Four-field snapshot of the notepad screen with value-style equals, hashCode and toString. New
 * states come from copy$default, which takes each field either from the old state or from the
 * arguments according to a bit mask. Every field may be null, and hashCode counts a null field as
 * 0.
 */
package app.notepad.ui;

import android.database.Cursor;

/**
 * Represents the current state of Notepad UI
 */
public final class NotepadUiState {

    /**
     * In-app update state, may be null
     */
    public final com.google.android.play.core.ktx.AppUpdateResult inAppUpdate;

    /**
     * Controls info for in-app review flow
     */
    public final j6.b_2 inAppReview;

    /**
     * For in-app purchases flow
     */
    public final com.android.billingclient.api.ProductDetails inAppPurchase;

    /**
     * Cursor that contains notes from the database.
     */
    public final Cursor notes;

    /**
     * Stores the four values as given, without checks or copies.
     */
    public NotepadUiState(
            com.google.android.play.core.ktx.AppUpdateResult inAppUpdate,
            j6.b_2 inAppReview,
            com.android.billingclient.api.ProductDetails inAppPurchase,
            Cursor notes) {
        this.inAppUpdate = inAppUpdate;
        this.inAppReview = inAppReview;
        this.inAppPurchase = inAppPurchase;
        this.notes = notes;
    }

    // Each set bit of mask keeps the current value of the matching field
    public static NotepadUiState copy$default(NotepadUiState notepadUiState, com.google.android.play.core.ktx.AppUpdateResult update, j6.b_2 review, com.android.billingclient.api.ProductDetails purchase, Cursor cursor, int mask) {
        // For example, mask 0 takes all four values from the arguments, and mask 15 copies the old
        // state unchanged.
        update = (mask & 1) != 0 ? notepadUiState.inAppUpdate : update;
        review = (mask & 2) != 0 ? notepadUiState.inAppReview : review;
        purchase = (mask & 4) != 0 ? notepadUiState.inAppPurchase : purchase;
        cursor = (mask & 8) != 0 ? notepadUiState.notes : cursor;
        notepadUiState.getClass();
        return new NotepadUiState(update, review, purchase, cursor);
    }

    public final boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the four fields are compared in order
        // through f9.e_2.d.
        if (this != obj) {
            if (!(obj instanceof NotepadUiState)) {
                return false;
            }
            NotepadUiState notepadUiState = (NotepadUiState) obj;
            if (!f9.e_2.d(this.inAppUpdate, notepadUiState.inAppUpdate) || !f9.e_2.d(this.inAppReview, notepadUiState.inAppReview) || !f9.e_2.d(this.inAppPurchase, notepadUiState.inAppPurchase) || !f9.e_2.d(this.notes, notepadUiState.notes)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        com.google.android.play.core.ktx.AppUpdateResult update = this.inAppUpdate;
        // Uses the usual 31-multiplier chain; for example, all four fields null give 0.
        int hashCode = (update == null ? 0 : update.hashCode()) * 31;
        j6.b_2 review = this.inAppReview;
        int hashCode2 = (hashCode + (review == null ? 0 : review.hashCode())) * 31;
        com.android.billingclient.api.ProductDetails purchase = this.inAppPurchase;
        int hashCode3 = (hashCode2 + (purchase == null ? 0 : purchase.hashCode())) * 31;
        Cursor cursor = this.notes;
        return hashCode3 + (cursor != null ? cursor.hashCode() : 0);
    }

    public final String toString() {
        // Cursor and the other fields print through their own toString.
        return "NotepadUiState(inAppUpdate=" + this.inAppUpdate + ", inAppReview=" + this.inAppReview + ", inAppPurchase=" + this.inAppPurchase + ", notes=" + this.notes + ")";
    }
}
