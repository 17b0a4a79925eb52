/*
 * Adapter that shows each int in colors as one card and tints the card's background. Positions map
 * one to one onto array indexes. While binding, the stored color goes through
 * com.bumptech.glide.e_2.f. The adapter's extra elevation is added to the card's own elevation,
 * and the overlay is applied when the provider's flag is set. Every holder shares the one provider
 * built in the constructor.
 */
package app.notepad.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;


/**
 * Displays a list of colors
 */
public final class ColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The array is kept by reference and its length is the item count.
     */
    public final int[] colors;

    /**
     * Passed to every holder created in onCreateViewHolder.
     */
    public final m5.a_2 elevationOverlayProvider;

    /**
     * Extra elevation added to each card's own, 0 until the owner sets it. Nothing here rebinds
     * cards already shown when it changes.
     */
    public float elevation;

    public ColorListAdapter(Context ctx, int[] colors) {
        this.colors = colors;
        elevationOverlayProvider = new m5.a_2(ctx);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        int color = colors[position];
        float elevation = this.elevation;
        MaterialCardView colorCard = holder.colorCard;
        Context context = colorCard.getContext();
        f9.e_2.m(context, "getContext(...)");
        int colorSurface = com.bumptech.glide.e_2.f(context, color);
        // For example, a dialog elevation of 6 plus a card elevation of 2 gives 8 for the overlay.
        elevation += colorCard.getElevation();
        m5.a_2 overlay = holder.elevationOverlayProvider;
        f9.e_2.n(overlay, "<this>");
        boolean enabled = overlay.a;
        // When the flag is false, the card keeps the mapped color without any overlay.
        if (enabled) {
            colorSurface = overlay.a(colorSurface, elevation);
        }
        colorCard.setCardBackgroundColor(colorSurface);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup group, int viewType) {
        // The parent must be a RecyclerView; any other ViewGroup throws ClassCastException.
        RecyclerView parent = (RecyclerView) group;
        f9.e_2.n(parent, "parent");
        return new ColorViewHolder(
                parent,
                elevationOverlayProvider
        );
    }
}
