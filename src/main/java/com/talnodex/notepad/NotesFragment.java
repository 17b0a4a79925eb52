/*
 * Lists notes from NoteContract.CONTENT_URI for one list type (notes, reminders, archives or
 * trash), narrowed to the current account and the live search text and sorted by the
 * "pref_sort_by" preference. From the list the user can open, add, recolor, share, archive, trash,
 * restore or delete notes. reloadCursor is the single place that builds the query; it runs once
 * during setup, on every search text change and on every preference change, and a content observer
 * on the notes URI is registered alongside. Multi-select uses the ListView's modal action mode:
 * each contextual action reads the checked row ids, writes through the ContentResolver and ends
 * the mode, and the archive and trash toggles also offer an undo Snackbar. Setup is split across
 * calls: b(Bundle) stores listType, adapter, resolver and preferences, onViewCreated finds the
 * views, and d(Bundle) wires them together and registers the listeners that f() removes.
 */
package com.talnodex.notepad;

import android.accounts.Account;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.talnodex.notepad.widget.ColorPicker;
import com.talnodex.notepad.widget.ColorSelectedListener;

import java.util.ArrayList;

public class NotesFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        SearchView.OnQueryTextListener, View.OnClickListener, AbsListView.MultiChoiceModeListener,
        AdapterView.OnItemClickListener, DeleteConfirmListener, SearchQueryListener, ColorSelectedListener {

    /**
     * Bound to the Looper of the thread that constructs the fragment and handed to NotesObserver;
     * f() purges every pending callback and message on it (null token), so nothing queued earlier
     * runs after that call.
     */
    private final Handler handler = new Handler();
    /**
     * Registered for NoteContract.CONTENT_URI and its descendants in d(Bundle) and unregistered in
     * f(); as a final field the same instance reaches both calls, which unregistration needs.
     */
    private final ContentObserver observer = new NotesObserver(this, handler);
    private NotesAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    private FloatingActionButton addButton;
    private SearchView searchView;
    private SharedPreferences preferences;
    private ActionMode actionMode;
    private MenuItem searchItem;
    /**
     * Holds R.id.notes, R.id.reminders, R.id.archives or R.id.trash, read from the "id" entry. It
     * picks the empty-state icon, the add button's visibility, the tracked label, the hidden
     * contextual items and the query filter. With any other value every switch matches nothing, so
     * the list is filtered only by account and search and no contextual items are hidden.
     */
    private int listType;
    ContentResolver resolver;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        d(true);
        // Must be set here, before d(Bundle), reloadCursor and the action mode switch on it.
        listType = h().getInt("id");

        resolver = j().getContentResolver();
        adapter = new NotesAdapter(j());
        // reloadCursor reads "pref_sort_by" from these, and d(Bundle) subscribes to changes of
        // every key.
        preferences = PreferenceManager.getDefaultSharedPreferences(j());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(android.R.id.list);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        addButton = (FloatingActionButton) view.findViewById(R.id.fab_edit);
    }

    /**
     * Uses listView, emptyView and addButton found in onViewCreated and listType, adapter,
     * preferences and resolver set in b(Bundle), so both must already have run; it ends by filling
     * the list once.
     */
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // Only the plain notes list keeps the add button visible; each list puts its own icon
        // above the empty text (top slot of the compound drawables).
        switch (listType) {
            case R.id.notes:
                emptyView.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_note_black_48dp, 0, 0);
                addButton.setVisibility(View.VISIBLE);
                break;

            case R.id.reminders:
                emptyView.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_reminder_black_48dp, 0, 0);
                addButton.setVisibility(View.GONE);
                break;

            case R.id.archives:
                emptyView.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_archive_black_48dp, 0, 0);
                addButton.setVisibility(View.GONE);
                break;

            case R.id.trash:
                emptyView.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_trash_black_48dp, 0, 0);
                addButton.setVisibility(View.GONE);
                break;
        }

        // The ListView shows emptyView instead of rows whenever the adapter reports zero items,
        // e.g. after a search that matches nothing.
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        // A long press checks a row and starts an ActionMode whose callbacks are this fragment's
        // MultiChoiceModeListener methods below.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setOnItemClickListener(this);
        listView.setMultiChoiceModeListener(this);

        addButton.setOnClickListener(this);
        // Both registrations are undone in f(); notifyForDescendants is true, so changes reported
        // on URIs below CONTENT_URI also reach the observer.
        preferences.registerOnSharedPreferenceChangeListener(this);
        resolver.registerContentObserver(NoteContract.CONTENT_URI, true, observer);

        // Fill the list
        reloadCursor();
    }

    /**
     * Picks a label by listType, passes it to tracker.a and then sends once; with an unmatched
     * listType no label is passed before the send.
     */
    @Override
    public void t() {
        super.t();

        // Track screen
        NotepadApplication application = (NotepadApplication) j().getApplication();
        Tracker tracker = application.getTracker();

        switch (listType) {
            case R.id.notes:
                tracker.a("Notes");
                break;

            case R.id.reminders:
                tracker.a("Reminders");
                break;

            case R.id.archives:
                tracker.a("Archives");
                break;

            case R.id.trash:
                tracker.a("Trash");
                break;
        }

        tracker.send(new com.google.android.gms.analytics.m().a());
    }

    /**
     * Undoes the registrations made in d(Bundle) and drops queued handler work, so preference and
     * provider changes no longer reach this fragment after this call.
     */
    @Override
    public void f() {
        super.f();

        preferences.unregisterOnSharedPreferenceChangeListener(this);
        resolver.unregisterContentObserver(observer);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The share chooser is started with startActivityForResult, so coming back from it lands here
     * and closes the action mode that sharing leaves open; the result itself is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finish action mode
        finishActionMode();
    }

    /**
     * searchItem and searchView exist only after this runs; until then reloadCursor applies no
     * search filter and setSearchQuery cannot be used.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_notes, menu);
        searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.a(searchItem);

        Activity activity = j();
        if (activity != null) {
            SearchManager searchManager =
                    (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);

            // Clear the query
            searchView.setQuery("", false);
            searchView.setQueryHint(null);
            searchView.setOnQueryTextListener(this);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(
                    activity.getComponentName()));
        }
    }

    /**
     * Shows the empty-trash item only in the trash list and only while the adapter has rows; the
     * count is of the current filtered cursor, so a search matching no trashed note hides it.
     */
    @Override
    public void a(Menu menu) {
        super.a(menu);

        if (listType == R.id.trash) {
            // Show the menu item only when the trash is not empty
            int size = adapter.getCount();
            menu.findItem(R.id.menu_empty_trash).setVisible(size > 0);
        } else {
            menu.findItem(R.id.menu_empty_trash).setVisible(false);
        }
    }

    @Override
    public boolean a(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_empty_trash: {
                emptyTrash();
                return true;
            }
        }

        return super.a(item);
    }

    /**
     * The list already follows each keystroke through b(String), so a submit only drops focus from
     * the search field and reports the event handled.
     */
    @Override
    public boolean a_(String query) {
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean b(String newText) {
        // Fill the list
        reloadCursor();
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        openNote(view, id);
    }

    /**
     * Kept so finishActionMode can close the mode from the action methods, which run outside these
     * callbacks.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;

        mode.getMenuInflater().inflate(R.menu.fragment_notes_contextual, menu);
        return true;
    }

    /**
     * Runs again after each invalidate from onItemCheckedStateChanged. With nothing checked every
     * item is hidden; otherwise every item is shown and then three are hidden for the list type.
     * For example, two rows checked in the trash list give the title "2" and hide archive,
     * unarchive and trash, while untrash and delete stay visible.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Modify action mode title
        int size = listView.getCheckedItemCount();
        mode.setTitle(String.valueOf(size));

        // Show menu items
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(size > 0);
        }

        // Hide menu items according to list type
        switch (listType) {
            case R.id.notes:
                menu.findItem(R.id.menu_unarchive).setVisible(false);
                menu.findItem(R.id.menu_untrash).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(false);
                break;

            case R.id.reminders:
                menu.findItem(R.id.menu_unarchive).setVisible(false);
                menu.findItem(R.id.menu_untrash).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(false);
                break;

            case R.id.archives:
                menu.findItem(R.id.menu_archive).setVisible(false);
                menu.findItem(R.id.menu_untrash).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(false);
                break;

            case R.id.trash:
                menu.findItem(R.id.menu_archive).setVisible(false);
                menu.findItem(R.id.menu_unarchive).setVisible(false);
                menu.findItem(R.id.menu_trash).setVisible(false);
                break;
        }

        return true;
    }

    /**
     * Each handled item returns true; an unknown id returns false and leaves the mode open.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Handle action menu items
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_color: {
                pickColor();
                return true;
            }

            case R.id.menu_share: {
                shareNotes();
                return true;
            }

            case R.id.menu_archive: {
                archiveNotes();
                return true;
            }

            case R.id.menu_unarchive: {
                unarchiveNotes();
                return true;
            }

            case R.id.menu_trash: {
                trashNotes();
                return true;
            }

            case R.id.menu_untrash: {
                untrashNotes();
                return true;
            }

            case R.id.menu_delete: {
                confirmDelete();
                return true;
            }
        }

        return false;
    }

    /**
     * Cleared so finishActionMode does nothing once the mode is gone.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
    }

    /**
     * Forces onPrepareActionMode to run, so the title count and item visibility follow every check
     * change.
     */
    @Override
    public void onItemCheckedStateChanged(ActionMode mode,
                                          int position, long id, boolean checked) {
        mode.invalidate();
    }

    /**
     * Any key reloads, not only "pref_sort_by"; the list is rebuilt with the current sort, account
     * and search.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fill the list
        reloadCursor();
    }

    /**
     * Relies on the action mode still being open, as pickColor leaves it, so getCheckedItemIds
     * still returns the selection; every checked row gets the chosen int in its color column, and
     * only then does the mode end.
     */
    @Override
    public void onColorSelected(ColorPicker view, int color) {
        long[] idsArray = listView.getCheckedItemIds();

        ContentValues values = new ContentValues();
        values.put("color", color);
        SelectionBuilder builder = new SelectionBuilder().whereIds(idsArray);
        resolver.update(NoteContract.CONTENT_URI, values,
                builder.getSelection(), builder.getSelectionArgs());
        finishActionMode();
    }

    @Override
    public void onDeleteConfirmed() {
        long[] idsArray = listView.getCheckedItemIds();
        if (idsArray.length > 0) {
            SelectionBuilder builder = new SelectionBuilder().whereIds(idsArray);
            resolver.delete(NoteContract.CONTENT_URI, builder.getSelection(),
                    builder.getSelectionArgs());
            finishActionMode();
        } else {
            // Delete the trashed notes that are listed
            SelectionBuilder builder = new SelectionBuilder().where("trashed != 0");
            Account account = AccountHelper.getAccount(j());
            if (account != null) {
                builder.where("account_name = ? AND account_type = ?", account.name, account.type);
            } else {
                builder.where("account_name IS NULL AND account_type IS NULL");
            }
            if (searchView != null && !TextUtils.isEmpty(searchView.getQuery())) {
                builder.where("body LIKE ?", "%" + searchView.getQuery() + "%");
            }

            resolver.delete(NoteContract.CONTENT_URI, builder.getSelection(),
                    builder.getSelectionArgs());
        }
    }

    @Override
    public void setSearchQuery(String query) {
        MenuItemCompat.b(searchItem);
        searchView.setQuery(query, true);
    }

    /**
     * Only the add button is handled; it opens NoteActivity with -1 in place of a row id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_edit:
                openNote(view, -1);
                break;
        }
    }

    /**
     * Scales the new activity up from the tapped view's full bounds (0, 0, width, height); id is
     * the row id from a list tap or -1 from the add button, passed as the "id" extra.
     */
    private void openNote(View view, long id) {
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());

        Intent intent = new Intent(j(), NoteActivity.class);
        intent.putExtra("id", id);
        startActivity(intent, options.a());
    }

    /**
     * Leaves the action mode open so onColorSelected can still read the checked ids and then
     * finish the mode.
     */
    private void pickColor() {
        ColorPickerDialogFragment
                .newInstance()
                .show(m(), null);
    }

    /**
     * Maps checked list positions onto cursor positions, relying on rows appearing in cursor
     * order. With positions 0 and 2 checked out of five rows it collects two bodies and sends
     * ACTION_SEND_MULTIPLE; one checked row gives a plain ACTION_SEND. The mode stays open until
     * the chooser returns to onActivityResult.
     */
    private void shareNotes() {
        // Get selected positions
        SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();

        ArrayList<CharSequence> sharedTextList = new ArrayList<>();
        Cursor cursor = adapter.getCursor();
        for (int i = 0; i < cursor.getCount(); i++) {
            if (checkedItemPositions.get(i)) {
                // A failed move skips the row instead of reading a stale cursor position.
                if (cursor.moveToPosition(i)) {
                    sharedTextList.add(cursor.getString(cursor.getColumnIndex("body")));
                }
            }
        }

        Intent sharedIntent;
        // Zero checked rows would fall into the multiple branch with an empty list; the action
        // items are hidden in that state.
        if (sharedTextList.size() == 1) {
            // Share single note
            sharedIntent = new Intent(Intent.ACTION_SEND);
            sharedIntent.putExtra(Intent.EXTRA_TEXT, sharedTextList.get(0));
        } else {
            // Share multiple notes
            sharedIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            sharedIntent.putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, sharedTextList);
        }

        sharedIntent.setType("text/plain");
        startActivityForResult(Intent.createChooser(sharedIntent, null), 0);
    }

    /**
     * Flags the checked rows archived, ends the mode, then offers undo through ArchiveUndoListener
     * holding the same ids. The ids are read before finishActionMode because ending the modal mode
     * clears the checked items. The count both selects the plural form and fills its number, e.g.
     * 3 ids give the plural text showing 3.
     */
    private void archiveNotes() {
        long[] idsArray = listView.getCheckedItemIds();

        ContentValues values = new ContentValues();
        values.put("archived", true);
        SelectionBuilder builder = new SelectionBuilder().whereIds(idsArray);
        resolver.update(NoteContract.CONTENT_URI, values,
                builder.getSelection(), builder.getSelectionArgs());
        finishActionMode();

        Snackbar.make(listView,
                k().getQuantityString(
                        R.plurals.popup_archived, idsArray.length, idsArray.length),
                Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, new ArchiveUndoListener(this, idsArray))
                .a();
    }

    /**
     * Same flow as archiveNotes, with archived set false and UnarchiveUndoListener for undo.
     */
    private void unarchiveNotes() {
        long[] idsArray = listView.getCheckedItemIds();

        ContentValues values = new ContentValues();
        values.put("archived", false);
        SelectionBuilder builder = new SelectionBuilder().whereIds(idsArray);
        resolver.update(NoteContract.CONTENT_URI, values,
                builder.getSelection(), builder.getSelectionArgs());
        finishActionMode();

        Snackbar.make(listView,
                k().getQuantityString(
                        R.plurals.popup_unarchived, idsArray.length, idsArray.length),
                Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, new UnarchiveUndoListener(this, idsArray))
                .a();
    }

    /**
     * Same flow with trashed set true; the archived flag is kept, so untrashing an archived note
     * sends it back to the archives list, whose filter requires trashed == 0.
     */
    private void trashNotes() {
        long[] idsArray = listView.getCheckedItemIds();

        ContentValues values = new ContentValues();
        values.put("trashed", true);
        SelectionBuilder builder = new SelectionBuilder().whereIds(idsArray);
        resolver.update(NoteContract.CONTENT_URI, values,
                builder.getSelection(), builder.getSelectionArgs());
        finishActionMode();

        Snackbar.make(listView,
                k().getQuantityString(
                        R.plurals.popup_trashed, idsArray.length, idsArray.length),
                Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, new TrashUndoListener(this, idsArray))
                .a();
    }

    /**
     * Same flow with trashed set false and UntrashUndoListener for undo.
     */
    private void untrashNotes() {
        long[] idsArray = listView.getCheckedItemIds();

        ContentValues values = new ContentValues();
        values.put("trashed", false);
        SelectionBuilder builder = new SelectionBuilder().whereIds(idsArray);
        resolver.update(NoteContract.CONTENT_URI, values,
                builder.getSelection(), builder.getSelectionArgs());
        finishActionMode();

        Snackbar.make(listView,
                k().getQuantityString(
                        R.plurals.popup_untrashed, idsArray.length, idsArray.length),
                Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, new UntrashUndoListener(this, idsArray))
                .a();
    }

    /**
     * Only the count goes to the dialog; onDeleteConfirmed re-reads the ids from the still-open
     * selection.
     */
    private void confirmDelete() {
        long[] idsArray = listView.getCheckedItemIds();

        DeleteDialogFragment
                .newInstance(idsArray.length)
                .show(m(), null);
    }

    private void emptyTrash() {
        // Counts the rows currently listed, which a search may narrow, as the confirmed delete
        // does.
        DeleteDialogFragment
                .newInstance(adapter.getCount())
                .show(m(), null);
    }

    /**
     * actionMode is null whenever no mode is open, and then nothing happens.
     */
    private void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Builds the selection from the list type, the account and the search text, queries four
     * columns and hands the cursor to the adapter; setup, search text changes and preference
     * changes all come through here.
     */
    final void reloadCursor() {
        String[] projection = {
                "_id",
                "body",
                "color",
                "alarm"
        };

        SelectionBuilder builder = new SelectionBuilder();
        // Reminders are live notes with alarm > 0. Archives exclude trashed rows, so a note that
        // is both archived and trashed appears only in trash.
        switch (listType) {
            case R.id.notes:
                builder.where("archived == 0 AND trashed == 0");
                break;

            case R.id.reminders:
                builder.where("archived == 0 AND trashed == 0 AND alarm > 0");
                break;

            case R.id.archives:
                builder.where("archived != 0 AND trashed == 0");
                break;

            case R.id.trash:
                builder.where("trashed != 0");
                break;
        }

        // With no account, only rows whose account_name and account_type are both NULL are listed.
        Account account = AccountHelper.getAccount(j());
        if (account != null) {
            builder.where("account_name = ? AND account_type = ?", account.name, account.type);
        } else {
            builder.where("account_name IS NULL AND account_type IS NULL");
        }

        // searchView is null until the options menu is built, so the first fill from d(Bundle) can
        // run without a search clause.
        if (searchView != null) {
            CharSequence query = searchView.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // We're searching
                builder.where("body LIKE ?", "%" + query + "%");
            }
        }

        Cursor cursor;
        // A missing preference falls back to "date_modified", and any value other than
        // "date_created" or "color" also sorts newest-modified first.
        String sortBy = preferences.getString("pref_sort_by", "date_modified");
        if ("date_created".equals(sortBy)) {
            // Sort by date created
            cursor = resolver.query(NoteContract.CONTENT_URI, projection,
                    builder.getSelection(), builder.getSelectionArgs(),
                    "date_created DESC");

        } else if ("color".equals(sortBy)) {
            // Sort by color
            cursor = resolver.query(NoteContract.CONTENT_URI, projection,
                    builder.getSelection(), builder.getSelectionArgs(),
                    "date_modified DESC");
            // Fetched newest-modified first, then reordered by CursorUtils.sortByColumn on the
            // color column.
            cursor = CursorUtils.sortByColumn(cursor, "color");
        } else {
            // Sort by date modified (default)
            cursor = resolver.query(NoteContract.CONTENT_URI, projection,
                    builder.getSelection(), builder.getSelectionArgs(),
                    "date_modified DESC");
        }

        // A null cursor leaves the adapter's current cursor in place.
        if (cursor != null) {
            adapter.changeCursor(cursor);
        }
    }
}
