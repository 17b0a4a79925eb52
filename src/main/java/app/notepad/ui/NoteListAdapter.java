/*
 * Binds the rows of a notes Cursor to NoteViewHolder cards. The owner assigns cursor and the four
 * column indexes. Item count, stable IDs and binding each move the cursor to the position and read
 * through those indexes. Each bind applies the current text size and typeface, tints the card, and
 * shows the reminder text only for a non-zero alarm.
 */
package app.notepad.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.material.card.MaterialCardView;

import settings.about.AppearanceSettings;

/**
 * Displays a list of notes
 */
public final class NoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final AppearanceSettings textSizeUseCase;
    public final AppearanceSettings typefaceUseCase;
    public final m5.a_2 elevationOverlayProvider;

    /**
     * Replaced by the owner; nothing here notifies the adapter when it changes.
     */
    public Cursor cursor;

    /**
     * All four are -1 until set, and they must hold this cursor's column indexes before any bind
     * or ID lookup.
     */
    public int idColumn = -1;
    public int titleColumn = -1;
    public int colorColumn = -1;
    public int alarmColumn = -1;

    public NoteListAdapter(
            Context ctx,
            AppearanceSettings textSizeUseCase,
            AppearanceSettings typefaceUseCase) {

        this.textSizeUseCase = textSizeUseCase;
        this.typefaceUseCase = typefaceUseCase;
        elevationOverlayProvider = new m5.a_2(ctx);
        // Stable IDs come from getItemId, so the id column should be unique across rows.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        Cursor cursor = this.cursor;
        // A null cursor shows an empty list.
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = this.cursor;
        // If the cursor is null or cannot move to the position, the result is NO_ID.
        if (cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        NoteViewHolder holder = (NoteViewHolder) viewHolder;
        Cursor cursor = this.cursor;

        // Nothing is rebound when this fails, so the holder keeps what it showed before.
        if (cursor != null && cursor.moveToPosition(position)) {

            String title = cursor.getString(titleColumn);
            int color = cursor.getInt(colorColumn);
            long alarm = cursor.getLong(alarmColumn);

            f9.e_2.k(title);

            // Both values are read on every bind, so a settings change shows on the next bind.
            float textSize = textSizeUseCase.getTextSize();
            Typeface typeface = typefaceUseCase.getTypeface();

            TextView bodyView = holder.bodyView;
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            bodyView.setTypeface(typeface);
            bodyView.setText(title);

            MaterialCardView colorCard = holder.colorCard;
            Context context = colorCard.getContext();
            f9.e_2.m(context, "getContext(...)");

            int colorSurface = com.bumptech.glide.e_2.f(context, color);
            // Unlike ColorListAdapter, only the card's own elevation feeds the overlay.
            float elevation = colorCard.getElevation();

            m5.a_2 overlay = holder.elevationOverlayProvider;
            f9.e_2.n(overlay, "<this>");
            boolean enabled = overlay.a;

            if (enabled) {
                colorSurface = overlay.a(colorSurface, elevation);
            }

            colorCard.setCardBackgroundColor(colorSurface);

            TextView reminderView = holder.reminderView;
            Context ctx = reminderView.getContext();
            f9.e_2.m(ctx, "getContext(...)");
            String reminder = l3_2.h(ctx, alarm);
            reminderView.setText(reminder);
            // An alarm of 0 hides the label, but the text is still set.
            reminderView.setVisibility(alarm != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup group, int viewType) {
        // The parent must be a RecyclerView; any other ViewGroup throws ClassCastException.
        RecyclerView parent = (RecyclerView) group;
        f9.e_2.n(parent, "parent");
        return new NoteViewHolder(
                parent,
                textSizeUseCase,
                typefaceUseCase,
                elevationOverlayProvider
        );
    }
}
