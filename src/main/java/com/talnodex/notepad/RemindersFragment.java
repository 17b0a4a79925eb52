/*
 * Shows the current account's notes that have an alarm and are neither archived nor trashed, and
 * lets the user search, open, recolor, share, archive or trash them. onCreate gets the resolver,
 * adapter and preferences, and onViewCreated finds the list. onActivityCreated then attaches the
 * adapter, registers the preference listener and a content observer on the notes URI, and loads;
 * onDestroyView undoes those registrations. reloadNotes rebuilds the whole cursor from the search
 * text, account and sort preference, and it runs again on every query or preference change.
 * Actions on selected rows run in the list's modal multi-choice action mode, whose handle is kept
 * in actionMode while it is open.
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
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.talnodex.notepad.account.AccountPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragment is the listener for its own list, search view, preferences and action mode, and it
 * takes a picked color through ColorListener.applyColor.
 */
public class RemindersFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, SearchView.OnQueryTextListener,
        AbsListView.MultiChoiceModeListener, AdapterView.OnItemClickListener, ColorListener, NotesListActions {

    /**
     * Assigned in onViewCreated, so methods that use it need the view to exist.
     */
    private ListView listView;
    private MenuItem searchMenuItem;
    /**
     * Null until onCreateOptionsMenu runs, which can be after the first reloadNotes, so
     * reloadNotes checks it before reading the query.
     */
    private SearchView searchView;

    private ContentResolver contentResolver;
    private NotesAdapter cursorAdapter;
    private SharedPreferences preferences;
    /**
     * Bound to the thread that builds the fragment; the observer gets it, and onDestroyView drops
     * whatever is still queued on it.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; each selection action
     * finishes it once its work is done.
     */
    private ActionMode actionMode;

    /**
     * Built with this fragment and the handler, and registered on the notes URI only while the
     * view exists.
     */
    private final ContentObserver contentObserver = new RemindersObserver(this, handler);

    /**
     * Sets flag_archived on every checked row; reloadNotes excludes archived notes, so these rows
     * leave this list on the next reload.
     */
    private void archiveSelected() {
        final long[] selectedIds = listView.getCheckedItemIds();

        // Update flags in database
        final ContentValues values = new ContentValues();
        values.put("flag_archived", true);
        final QueryBuilder qb = new QueryBuilder().whereIds(selectedIds);
        contentResolver.update(NotesContract.CONTENT_URI, values, qb.getSelection(), qb.getSelectionArgs());

        // Exit action mode
        actionMode.finish();

        // Show Toast
        Toast.makeText(getActivity(), getResources().getQuantityString(R.plurals.popup_archived, selectedIds.length, selectedIds.length), Toast.LENGTH_SHORT).show();
    }

    /**
     * Package-private, so other classes in this package can trigger a reload. Account names and
     * search text go in as bound selection arguments next to their clauses, not spliced into the
     * SQL text.
     */
    final void reloadNotes() {
        Cursor cursor = null;

        // Build selection
        final String[] projection = new String[] { "_id", "body", "color", "alarm" };
        final QueryBuilder qb = new QueryBuilder();
        // A reminder is any note with a positive alarm value that is neither archived nor trashed.
        qb.addSelection("flag_archived == 0 AND flag_trashed == 0 AND alarm > 0");

        // Append account selection
        Account account = AccountPrefs.getAccount(getActivity());
        if (account != null) {
            qb.addSelection("account_name = ? AND account_type = ?", account.name, account.type);
        } else {
            // Notes with no account match only when no account is chosen, which keeps each
            // account's list apart.
            qb.addSelection("account_name IS NULL AND account_type IS NULL");
        }

        // Append search selection
        if (searchView != null) {
            // On the first load the search view may not exist yet, so that load is unfiltered.
            final CharSequence query = searchView.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // The text is wrapped in % for a substring match, e.g. typing milk binds %milk%; a
                // % or _ typed by the user also acts as a wildcard.
                qb.addSelection("body LIKE ?", "%" + query + "%");
            }
        }

        // Cursor loading based on user preference and selection
        final String prefSortBy = preferences.getString("pref_sort_by", "date_modified");
        // Any value other than the three known ones falls through to the last branch.
        if (TextUtils.equals(prefSortBy, "date_created")) {
            cursor = contentResolver.query(NotesContract.CONTENT_URI, projection, qb.getSelection(), qb.getSelectionArgs(), "date_created DESC");

        } else if (TextUtils.equals(prefSortBy, "date_modified")) {
            cursor = contentResolver.query(NotesContract.CONTENT_URI, projection, qb.getSelection(), qb.getSelectionArgs(), "date_modified DESC");

        } else if (TextUtils.equals(prefSortBy, "color")) {
            // Color order is built in memory: rows come from the provider newest-modified first
            // and are copied into arrays in projection order.
            final Cursor original = contentResolver.query(NotesContract.CONTENT_URI, projection, qb.getSelection(), qb.getSelectionArgs(), "date_modified DESC");
            final List<Object[]> rows = new ArrayList<>();

            while (original.moveToNext()) {
                rows.add(new Object[] { original.getLong(original.getColumnIndex("_id")), original.getString(original.getColumnIndex("body")), original.getInt(original.getColumnIndex("color")), original.getLong(original.getColumnIndex("alarm")) });
            }
            // The provider cursor is closed once copied, because the MatrixCursor built below
            // replaces it.
            original.close();
            // Sort rows by the color column
            Collections.sort(rows, new ColumnComparator(2));

            // Collections.sort is stable, so rows that the comparator, given index 2 (color),
            // treats as equal keep their date_modified DESC order.
            cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                ((MatrixCursor) cursor).addRow(row);
            }
        } else {
            // An unknown sort value is overwritten with date_modified. The cursor stays null, so
            // the adapter keeps its old cursor; the write notifies onSharedPreferenceChanged,
            // which reloads with the valid value.
            preferences.edit().putString("pref_sort_by", "date_modified").apply();
        }

        // Swap adapter's cursor
        if (cursor != null) {
            cursorAdapter.changeCursor(cursor);
        }
    }

    /**
     * Reads the body of each checked note and hands the texts to a share chooser; onActivityResult
     * ends the action mode once the chooser returns.
     */
    private void shareSelected() {
        final long[] selectedNotes = listView.getCheckedItemIds();

        // Gather list of notes as CharSequences
        final ArrayList<CharSequence> textList = new ArrayList<CharSequence>();
        final String[] projection = new String[] { "body" };
        final QueryBuilder qb = new QueryBuilder().whereIds(selectedNotes);
        final Cursor cursor = contentResolver.query(NotesContract.CONTENT_URI, projection, qb.getSelection(), qb.getSelectionArgs(), null);
        while (cursor.moveToNext()) {
            textList.add(cursor.getString(cursor.getColumnIndex("body")));
        }
        cursor.close();

        Intent intent;
        // Exactly one text goes as a plain string under ACTION_SEND; zero or several go as a
        // CharSequence list under ACTION_SEND_MULTIPLE.
        if (textList.size() == 1) {
            // one note: EXTRA_TEXT
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, textList.get(0));

        } else {
            // otherwise: EXTRA_TEXT as a CharSequence list
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, textList);
        }

        intent.setType("text/plain");
        // Started for a result, so onActivityResult runs when the chooser returns and finishes the
        // action mode.
        startActivityForResult(Intent.createChooser(intent, null), 0);
    }

    /**
     * Works like archiveSelected but sets flag_trashed, which moves the rows from this list to the
     * trash list, where flag_trashed != 0 is selected.
     */
    private void trashSelected() {
        final long[] selectedIds = listView.getCheckedItemIds();

        // Update flags in database
        final ContentValues values = new ContentValues();
        values.put("flag_trashed", true);
        final QueryBuilder qb = new QueryBuilder().whereIds(selectedIds);
        contentResolver.update(NotesContract.CONTENT_URI, values, qb.getSelection(), qb.getSelectionArgs());

        // Exit action mode
        actionMode.finish();

        // Show Toast
        Toast.makeText(getActivity(), getResources().getQuantityString(R.plurals.popup_trashed, selectedIds.length, selectedIds.length), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens NoteActivity once per checked id; onPrepareActionMode shows the edit item only when
     * exactly one row is checked.
     */
    private void editSelected() {
        final long[] selectedIds = listView.getCheckedItemIds();
        for (long id : selectedIds) {
            openNote(id);
        }
        actionMode.finish();
    }

    private void openNote(long id) {
        Intent intent = new Intent(getActivity(), NoteActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * The action mode is left open here because applyColor works on the rows that are still
     * checked and finishes the mode itself.
     */
    private void showColorPicker() {
        final ColorPickerDialogFragment picker = ColorPickerDialogFragment.newInstance();
        picker.show(getFragmentManager(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_reminders, parent, false);
    }

    /**
     * Writes the color to every checked note, then ends the action mode, which clears the checks.
     */
    @Override
    public void applyColor(int color) {
        final long[] selectedIds = listView.getCheckedItemIds();

        // Update color in database
        final ContentValues values = new ContentValues();
        values.put("color", color);
        final QueryBuilder qb = new QueryBuilder().whereIds(selectedIds);
        contentResolver.update(NotesContract.CONTENT_URI, values, qb.getSelection(), qb.getSelectionArgs());

        // Exit action mode
        actionMode.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Guarded because the result can arrive after the action mode has already ended.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Without this call onCreateOptionsMenu is never invoked, and searchView would stay null.
        setHasOptionsMenu(true);
        final Activity activity = getActivity();
        contentResolver = activity.getContentResolver();
        cursorAdapter = new NotesAdapter(activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_reminders, menu);

        searchMenuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        final Activity activity = getActivity();
        if (activity != null) {
            final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
            // The query is cleared before this fragment becomes the listener, so clearing it does
            // not set off reloadNotes.
            searchView.setQuery("", false);
            searchView.setQueryHint(null);
            searchView.setOnQueryTextListener(this);
            // Suggestions and submissions use the host activity's searchable configuration.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        listView = (ListView) view.findViewById(android.R.id.list);
        // The list shows the empty view whenever the loaded cursor has no rows, including when a
        // search matches nothing.
        listView.setEmptyView(view.findViewById(android.R.id.empty));
    }

    @Override
    public boolean onQueryTextSubmit(String queryText) {
        // Filtering already happened in onQueryTextChange, so a submit only drops focus, which
        // hides the keyboard.
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String queryText) {
        // Each edit to the query runs the full provider query again.
        reloadNotes();
        return true;
    }

    @Override
    public void selectSuggestion(String queryText) {
        // Collapses the search item, then sets the suggestion as the query with submit on, which
        // reaches onQueryTextChange and so reloads.
        MenuItemCompat.collapseActionView(searchMenuItem);
        searchView.setQuery(queryText, true);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        listView.setAdapter(cursorAdapter);
        // In modal multiple choice a long press starts the action mode handled by the callbacks
        // below; plain clicks go to onItemClick.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setOnItemClickListener(this);
        listView.setMultiChoiceModeListener(this);

        preferences.registerOnSharedPreferenceChangeListener(this);
        // notifyForDescendants is true, so changes to single-note URIs under CONTENT_URI also
        // reach the observer.
        getActivity().getContentResolver().registerContentObserver(NotesContract.CONTENT_URI, true, contentObserver);

        // First load; it can run before the options menu exists, so it may use no search filter.
        reloadNotes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
        // Drops posts still queued on the handler so none run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        // Closes the list's cursor; onActivityCreated loads a new one for the next view.
        cursorAdapter.changeCursor(null);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        boolean returnValue = true;

        // Returning false for an unknown item tells the action mode it was not handled here.
        switch (item.getItemId()) {
        case R.id.menu_edit:
            editSelected();
            break;
        case R.id.menu_color:
            showColorPicker();
            break;
        case R.id.menu_share:
            shareSelected();
            break;
        case R.id.menu_trash:
            trashSelected();
            break;
        case R.id.menu_archive:
            archiveSelected();
            break;
        default:
            returnValue = false;
        }

        return returnValue;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.actionMode = actionMode;
        actionMode.getMenuInflater().inflate(R.menu.fragment_reminders_contextual, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.actionMode = null;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
        // Invalidating makes the system call onPrepareActionMode again, which recounts the checked
        // rows.
        actionMode.invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openNote(id);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        final int numSelected = listView.getCheckedItemCount();
        // The title is the checked count, e.g. three checked rows show 3.
        actionMode.setTitle(String.valueOf(numSelected));
        // Edit needs exactly one row; share gets no visibility rule here.
        menu.findItem(R.id.menu_edit).setVisible(numSelected == 1);
        menu.findItem(R.id.menu_color).setVisible(numSelected >= 1);
        menu.findItem(R.id.menu_archive).setVisible(numSelected >= 1);
        menu.findItem(R.id.menu_trash).setVisible(numSelected >= 1);
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change reloads, not only pref_sort_by.
        reloadNotes();
    }
}
