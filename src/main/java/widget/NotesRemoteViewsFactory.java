/*
 * Feeds the rows of the app widget's collection view from one cursor. onDataSetChanged builds the
 * selection, runs the query and swaps in the new cursor. getCount, getViewAt and getItemId read
 * that cursor by position, and onDestroy closes it. The cursor is the only mutable state, and each
 * refresh replaces it as a whole.
 */
package widget;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.billing.DriveNotesSync;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talnodex.notepad.R;

import settings.about.SortOrderBuilder;
import work.system.DaoHelper;

/**
 * The widget's list: the signed-in account's notes (neither archived nor trashed) in the sort
 * order of the settings, one row each with its body and colour; a row opens its note.
 */
public final class NotesRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Column order fixes the indexes used below: 0 is _id, 1 is body, 2 is color.
     */
    private static final String[] PROJECTION = {"_id", "body", "color"};

    private final Context context;
    private final DriveNotesSync notepadRepository;
    private final SortOrderBuilder getSortOrderUseCase;
    /**
     * Null before the first refresh and after onDestroy.
     */
    private Cursor cursor;

    public NotesRemoteViewsFactory(Context context, DriveNotesSync notepadRepository,
            SortOrderBuilder getSortOrderUseCase) {
        this.context = context;
        this.notepadRepository = notepadRepository;
        this.getSortOrderUseCase = getSortOrderUseCase;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(context);
        // With nobody signed in, account is null. whereAccount then matches notes saved without an
        // account rather than any account's notes.
        Account account = signInAccount != null ? signInAccount.getAccount() : null;
        DaoHelper selection = new DaoHelper(19, null);
        selection.whereAccount(account);
        // Added on top of the account clause, so a note shows only while both dates are still 0.
        selection.addSelection("date_archived == 0 AND date_trashed == 0");
        Cursor data = notepadRepository.query(PROJECTION, selection.toStringOrNull(),
                selection.toArrayOrNull(), getSortOrderUseCase.buildOrderClause());
        // The query runs before the old cursor is closed, so a failing query throws before
        // onDestroy and leaves the previous cursor in place.
        onDestroy();
        cursor = data;
    }

    @Override
    public void onDestroy() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public int getCount() {
        // With no cursor the widget shows zero rows instead of failing.
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // position must lie within 0 to getCount() - 1 for the reads below to find a row.
        cursor.moveToPosition(position);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_item);
        views.setTextViewText(R.id.body, cursor.getString(1));
        // The stored colour int goes straight to the view's setBackgroundColor, so it is read as
        // an ARGB value.
        views.setInt(R.id.body, "setBackgroundColor", cursor.getInt(2));
        // Only the note's _id goes in the fill-in intent, under extra "id". On click the framework
        // merges it into the list's pending intent template.
        views.setOnClickFillInIntent(R.id.body, new Intent().putExtra("id", cursor.getLong(0)));
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading row.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        cursor.moveToPosition(position);
        return cursor.getLong(0);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the notes' _id values, which stay with a note across refreshes.
        return true;
    }
}
