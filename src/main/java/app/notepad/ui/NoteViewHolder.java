/*
 * Holds one note row: it inflates R.layout.item_note into the parent without attaching it, then
 * looks up the body, color card and reminder views once. It also keeps the two appearance settings
 * and the overlay provider that NoteListAdapter shares with every holder.
 */
package app.notepad.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.talnodex.notepad.R;

import androidx.recyclerview.widget.RecyclerView;
import settings.about.AppearanceSettings;

/**
 * Holder for note views
 */
public final class NoteViewHolder extends RecyclerView.ViewHolder {

    public final AppearanceSettings textSizeUseCase;
    public final AppearanceSettings typefaceUseCase;
    public final m5.a_2 elevationOverlayProvider;

    public final TextView bodyView;
    public final MaterialCardView colorCard;
    public final TextView reminderView;

    public NoteViewHolder(
            RecyclerView parent,
            AppearanceSettings textSizeUseCase,
            AppearanceSettings typefaceUseCase,
            m5.a_2 elevationOverlayProvider) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        super(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_note, parent, false));
        View v = itemView;
        f9.e_2.n(parent, "parent");
        // These checks run after super() because the superclass call has to come first.
        f9.e_2.n(textSizeUseCase, "getTextSizeUseCase");
        f9.e_2.n(typefaceUseCase, "getTypefaceUseCase");
        f9.e_2.n(elevationOverlayProvider, "elevationOverlayProvider");

        this.textSizeUseCase = textSizeUseCase;
        this.typefaceUseCase = typefaceUseCase;
        this.elevationOverlayProvider = elevationOverlayProvider;

        // requireViewById throws if the layout lacks any of these ids.
        bodyView = (TextView) ViewCompat.requireViewById(v, R.id.body);
        colorCard = (MaterialCardView) ViewCompat.requireViewById(v, R.id.color);
        reminderView = (TextView) ViewCompat.requireViewById(v, R.id.reminder);
    }
}
