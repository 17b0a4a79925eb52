/*
 * Holds one color swatch: it inflates R.layout.item_color into the parent without attaching it,
 * then keeps the card with id color and the provider shared by ColorListAdapter.
 */
package app.notepad.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.talnodex.notepad.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for color views
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {

    public final m5.a_2 elevationOverlayProvider;

    public final MaterialCardView colorCard;

    public ColorViewHolder(
            RecyclerView parent,
            m5.a_2 elevationOverlayProvider) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        super(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_color, parent, false));
        View v = itemView;
        f9.e_2.n(parent, "parent");
        f9.e_2.n(elevationOverlayProvider, "elevationOverlayProvider");

        this.elevationOverlayProvider = elevationOverlayProvider;

        // requireViewById throws if the layout lacks the id, so a missing card fails here rather
        // than during binding.
        colorCard = (MaterialCardView) androidx.core.view.ViewCompat.requireViewById(v, R.id.color);
    }
}
