/*
 * Lists the current account's trashed notes, filtered by the search text and sorted by the sort
 * preference, and lets the user restore them or delete them for good. Lifecycle, search, observer
 * and preference wiring follow the same order as the reminders list: onCreate, onViewCreated, then
 * onActivityCreated registers and loads, and onDestroyView unregisters. Permanent deletion first
 * shows a DeleteDialogFragment given either the checked count or the whole list's count. The
 * DeleteActionListener method deleteTrashed deletes either the checked ids or every trashed note
 * that matches the current filter.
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
 * deleteTrashed is this class's DeleteActionListener method.
 */
public class TrashFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, SearchView.OnQueryTextListener,
        AbsListView.MultiChoiceModeListener, AdapterView.OnItemClickListener, DeleteActionListener, NotesListActions {

    private ListView listView;
    private MenuItem searchMenuItem;
    private SearchView searchView;
    private ContentResolver contentResolver;
    private NotesAdapter cursorAdapter;
    private SharedPreferences preferences;
    /**
     * Bound to the creating thread; the observer gets it, and onDestroyView clears its queue.
     */
    private final Handler handler = new Handler();
    /**
     * Set only while the modal action mode is open, and deleteTrashed relies on it when rows are
     * checked.
     */
    private ActionMode actionMode;

    /**
     * Built with this fragment and the handler, and registered on the notes URI only while the
     * view exists.
     */
    private final ContentObserver contentObserver = new TrashObserver(this, handler);

    /**
     * Only shows a confirmation dialog with the checked count; nothing is deleted and the action
     * mode stays open here.
     */
    private void deleteSelected() {
        DeleteDialogFragment.newInstance(listView.getCheckedItemIds().length).show(getFragmentManager(), null);
    }

    /**
     * Passes the number of listed rows, which already reflects the search filter, e.g. 5 rows
     * listed gives a count of 5.
     */
    private void emptyTrash() {
        DeleteDialogFragment.newInstance(cursorAdapter.getCount()).show(getFragmentManager(), null);
    }

    final void reloadNotes() {
        Cursor cursor = null;

        // Build selection
        final String[] projection = new String[] { "_id", "body", "color", "alarm" };
        final QueryBuilder qb = new QueryBuilder();
        // Every trashed note of the account is listed, whether archived or not and whatever its
        // alarm.
        qb.addSelection("flag_trashed != 0");

        // Append account selection
        Account account = AccountPrefs.getAccount(getActivity());
        if (account != null) {
            qb.addSelection("account_name = ? AND account_type = ?", account.name, account.type);
        } else {
            // Notes with no account match only when no account is chosen.
            qb.addSelection("account_name IS NULL AND account_type IS NULL");
        }

        // Append search selection
        if (searchView != null) {
            // searchView is null until onCreateOptionsMenu runs, so an early load is unfiltered.
            final CharSequence query = searchView.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // Substring match, e.g. milk binds %milk%; a % or _ typed by the user also acts as
                // a wildcard.
                qb.addSelection("body LIKE ?", "%" + query + "%");
            }
        }

        // Cursor loading based on user preference and selection
        final String prefSortBy = preferences.getString("pref_sort_by", "date_modified");
        if (TextUtils.equals(prefSortBy, "date_created")) {
            cursor = contentResolver.query(NotesContract.CONTENT_URI, projection, qb.getSelection(), qb.getSelectionArgs(), "date_created DESC");

        } else if (TextUtils.equals(prefSortBy, "date_modified")) {
            cursor = contentResolver.query(NotesContract.CONTENT_URI, projection, qb.getSelection(), qb.getSelectionArgs(), "date_modified DESC");

        } else if (TextUtils.equals(prefSortBy, "color")) {
            // Color order is built in memory from rows fetched newest-modified first.
            final Cursor original = contentResolver.query(NotesContract.CONTENT_URI, projection, qb.getSelection(), qb.getSelectionArgs(), "date_modified DESC");
            final List<Object[]> rows = new ArrayList<>();

            while (original.moveToNext()) {
                rows.add(new Object[] { original.getLong(original.getColumnIndex("_id")), original.getString(original.getColumnIndex("body")), original.getInt(original.getColumnIndex("color")), original.getLong(original.getColumnIndex("alarm")) });
            }
            // The provider cursor is closed once its rows are copied.
            original.close();
            // Sort rows by the color column
            Collections.sort(rows, new ColumnComparator(2));

            // Rows that the comparator, given index 2 (color), treats as equal keep their
            // date_modified DESC order, since Collections.sort is stable.
            cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                ((MatrixCursor) cursor).addRow(row);
            }
        } else {
            // The cursor stays null, so the old list stays; the preference write reaches
            // onSharedPreferenceChanged, which reloads with date_modified.
            preferences.edit().putString("pref_sort_by", "date_modified").apply();
        }

        // Swap adapter's cursor
        if (cursor != null) {
            cursorAdapter.changeCursor(cursor);
        }
    }

    private void openNote(long id) {
        Intent intent = new Intent(getActivity(), NoteActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Clears flag_trashed on the checked rows and leaves flag_archived as it was.
     */
    private void untrashSelected() {
        final long[] selectedIds = listView.getCheckedItemIds();

        // Update flags in database
        final ContentValues values = new ContentValues();
        values.put("flag_trashed", false);
        final QueryBuilder qb = new QueryBuilder().whereIds(selectedIds);
        contentResolver.update(NotesContract.CONTENT_URI, values, qb.getSelection(), qb.getSelectionArgs());

        // Exit action mode
        actionMode.finish();

        // Show Toast
        Toast.makeText(getActivity(), getResources().getQuantityString(R.plurals.popup_untrashed, selectedIds.length, selectedIds.length), Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_trash, parent, false);
    }

    /**
     * With checked ids, only those rows are deleted and the action mode ends. With none checked,
     * as when emptying the trash from the options menu, every trashed note of the current account
     * that the search text lists is deleted.
     */
    @Override
    public void deleteTrashed() {
        // Get list of selected IDs
        final long[] selectedIds = listView.getCheckedItemIds();

        // Rows can be checked only while the modal action mode is open, which is why this branch
        // finishes it.
        if (selectedIds.length > 0) {
            // Select the checked items by ID
            final QueryBuilder qb = new QueryBuilder().whereIds(selectedIds);

            // Delete from database
            contentResolver.delete(NotesContract.CONTENT_URI, qb.getSelection(), qb.getSelectionArgs());

            // Exit action mode
            actionMode.finish();

        } else {
            // Build selection
            final QueryBuilder qb = new QueryBuilder();
            // This uses the same trash, account and search filter as reloadNotes, so the notes
            // deleted are the ones listed and counted in the dialog.
            qb.addSelection("flag_trashed != 0");

            // Append account selection
            Account account = AccountPrefs.getAccount(getActivity());
            if (account != null) {
                qb.addSelection("account_name = ? AND account_type = ?", account.name, account.type);
            } else {
                qb.addSelection("account_name IS NULL AND account_type IS NULL");
            }
            // The same substring clause as reloadNotes, so the rows deleted match the rows counted
            // by emptyTrash.
            if (searchView != null && !TextUtils.isEmpty(searchView.getQuery())) {
                qb.addSelection("body LIKE ?", "%" + searchView.getQuery() + "%");
            }

            // Delete from database
            contentResolver.delete(NotesContract.CONTENT_URI, qb.getSelection(), qb.getSelectionArgs());
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Without this call the options menu, and with it searchView and the empty-trash item,
        // would never be built.
        setHasOptionsMenu(true);
        final Activity activity = getActivity();
        contentResolver = activity.getContentResolver();
        cursorAdapter = new NotesAdapter(activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Uses the loaded row count, so the item hides when the filtered list is empty; it changes
        // only when the menu is prepared again.
        final int numItems = cursorAdapter.getCount();
        menu.findItem(R.id.menu_empty_trash).setVisible(numItems > 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_trash, menu);

        searchMenuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        final Activity activity = getActivity();
        if (activity != null) {
            final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
            // The query is cleared before this fragment becomes the listener, so clearing it does
            // not reload.
            searchView.setQuery("", false);
            searchView.setQueryHint(null);
            searchView.setOnQueryTextListener(this);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result;

        switch (menuItem.getItemId()) {
        case R.id.menu_empty_trash:
            // Opening the options menu does not check any rows, so deleteTrashed takes its filter
            // branch.
            emptyTrash();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(menuItem);
        }

        return result;
    }

    @Override
    public boolean onQueryTextSubmit(String queryText) {
        // Filtering already happened on each change, so a submit only drops focus.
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
        // Setting the query with submit on reaches onQueryTextChange, which reloads with the
        // suggestion.
        MenuItemCompat.collapseActionView(searchMenuItem);
        searchView.setQuery(queryText, true);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        listView.setAdapter(cursorAdapter);
        // A long press starts the action mode handled by the callbacks below; plain clicks open
        // the note.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setOnItemClickListener(this);
        listView.setMultiChoiceModeListener(this);

        preferences.registerOnSharedPreferenceChangeListener(this);
        // notifyForDescendants is true, so changes under CONTENT_URI also reach the observer.
        getActivity().getContentResolver().registerContentObserver(NotesContract.CONTENT_URI, true, contentObserver);

        reloadNotes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
        // Drops posts still queued on the handler once the view is gone.
        handler.removeCallbacksAndMessages(null);
        // Closes the list's cursor; onActivityCreated loads a new one for the next view.
        cursorAdapter.changeCursor(null);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        boolean returnValue = true;

        switch (item.getItemId()) {
        case R.id.menu_untrash:
            untrashSelected();
            break;
        case R.id.menu_delete:
            // Delete leaves the mode open; deleteTrashed finishes it after deleting the checked
            // rows.
            deleteSelected();
            break;
        default:
            returnValue = false;
        }

        return returnValue;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.actionMode = actionMode;
        actionMode.getMenuInflater().inflate(R.menu.fragment_trash_contextual, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.actionMode = null;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
        // Invalidating makes the system call onPrepareActionMode again with the new count.
        actionMode.invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openNote(id);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        final int numSelected = listView.getCheckedItemCount();
        actionMode.setTitle(String.valueOf(numSelected));
        // Restore and delete each need at least one checked row.
        menu.findItem(R.id.menu_untrash).setVisible(numSelected >= 1);
        menu.findItem(R.id.menu_delete).setVisible(numSelected >= 1);
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change reloads, not only pref_sort_by.
        reloadNotes();
    }
}
