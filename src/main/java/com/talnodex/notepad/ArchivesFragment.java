/*
 * Shows archived notes that are not in the trash, for the current account, in a multi-select list
 * that can be filtered by the search box. Each time the search text, the sort preference or the
 * notes content changes, reloadCursor builds a fresh selection and swaps a new cursor into the
 * adapter. Checking rows starts an action mode whose menu edits, recolors, shares, unarchives or
 * trashes the checked ids through the content resolver. The listeners and the content observer
 * registered in d(Bundle) are removed again in f().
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
import android.support.v4.view.as;
import android.support.v7.widget.SearchView;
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
 * A fragment that represents an archive's list in the Notepad app.
 */
public class ArchivesFragment extends Fragment implements android.support.v7.widget.ar,
        SharedPreferences.OnSharedPreferenceChangeListener,
        AbsListView.MultiChoiceModeListener,
        AdapterView.OnItemClickListener,
        ColorListener, NotesListActions {

    private ContentResolver contentResolver;
    private NotesAdapter adapter;
    private ListView listView;
    private SharedPreferences preferences;
    /**
     * Posts from contentObserver run on this handler, and f() clears whatever it still has queued
     * so nothing runs after the listeners are gone.
     */
    private final Handler handler = new Handler();
    /**
     * Built at field time with this handler, so it exists before d(Bundle) registers it and f()
     * unregisters it.
     */
    private final ContentObserver contentObserver = new NotesObserver(this, handler);
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; every action handler below
     * calls finish on it and needs that window.
     */
    private ActionMode actionMode;
    private MenuItem searchItem;
    /**
     * Stays null until the menu is built, which is why reloadCursor checks it before reading the
     * query.
     */
    private SearchView searchView;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this archives
        return inflater.inflate(R.layout.fragment_archives, container, false);
    }

    /**
     * Sets up the resolver, adapter and preferences that d(Bundle) and reloadCursor use later, so
     * it must run before either of them.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);

        contentResolver = i().getContentResolver();
        adapter = new NotesAdapter(i());
        preferences = PreferenceManager.getDefaultSharedPreferences(i());
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        inflater.inflate(R.menu.fragment_archives, menu);

        searchItem = menu.findItem(R.id.menu_search);

        searchView = (SearchView) as.a(searchItem);
        Activity activity = i();

        // Search wiring is skipped when i() returns null, and searchView then has no listener or
        // searchable info.
        if (activity != null) {
            SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
            searchView.a("", false);
            searchView.setQueryHint(null);
            searchView.setOnQueryTextListener(this);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }

    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setEmptyView(view.findViewById(android.R.id.empty));

    }

    /**
     * Only clears focus from the search view; the list is filtered by b, not here.
     */
    @Override
    public boolean a(String s) {
        searchView.clearFocus();
        return true;
    }

    /**
     * Reloads using the search view's current text, so the list is filtered again each time b is
     * called.
     */
    @Override
    public boolean b(String s) {
        reloadCursor();
        return true;
    }

    /**
     * Reached through Notepad.applySearchQuery; it writes the query into the search view, which
     * then drives the same filtering path.
     */
    @Override
    public void applySearchQuery(String query) {
        as.b(searchItem);
        searchView.a(query, true);
    }

    /**
     * Depends on listView from a(View, Bundle) and on adapter and preferences from a(Bundle). The
     * modal multiple choice mode is what turns checking rows into the contextual action mode
     * below.
     */
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setOnItemClickListener(this);
        listView.setMultiChoiceModeListener(this);

        preferences.registerOnSharedPreferenceChangeListener(this);
        // Passing true also reports changes to URIs below CONTENT_URI, so single-note updates
        // reach the observer as well.
        i().getContentResolver().registerContentObserver(NotesContract.CONTENT_URI, true, contentObserver);

        // The first load runs here, after registration, so a change made between the two steps
        // still causes a reload.
        reloadCursor();
    }

    @Override
    public void f() {
        super.f();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        i().getContentResolver().unregisterContentObserver(contentObserver);

        // Clears queued observer work so a reload cannot run after the fragment has stopped
        // listening.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Any key change reloads, not only pref_sort_by; this includes the reset written by
     * reloadCursor itself.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        reloadCursor();
    }

    /**
     * Builds the selection from four parts: archived and not trashed, the current account or no
     * account, an optional body search, and then the sort order picked from pref_sort_by. The
     * adapter keeps its old cursor when no query is run.
     */
    final void reloadCursor() {
        String[] projection = {
                "_id",
                "body",
                "color",
                "alarm"
        };

        QueryBuilder builder = new QueryBuilder();

        builder.where("flag_archived != 0 AND flag_trashed == 0");

        Account account = AccountPrefs.getAccount(i());

        // With no account set, only notes whose account name and type are both NULL are shown,
        // which matches how Notepad assigns such notes once an account is chosen.
        if (account != null) {
            builder.where("account_name = ? AND account_type = ?", account.name, account.type);
        } else {
            builder.where("account_name IS NULL AND account_type IS NULL");
        }

        if (searchView != null) {
            CharSequence searchQuery = searchView.getQuery();
            if (!android.text.TextUtils.isEmpty(searchQuery)) {
                // The query is wrapped in wildcards, so typing milk gives the argument %milk% and
                // matches milk anywhere in the body.
                builder.where("body LIKE ?", "%" + searchQuery + "%");
            }
        }

        Cursor cursor = null;

        String sortBy = preferences.getString("pref_sort_by", "date_modified");

        if (android.text.TextUtils.equals(sortBy, "date_created")) {

            cursor = contentResolver.query(NotesContract.CONTENT_URI, projection,
                    builder.getSelection(), builder.getSelectionArgs(),
                    "date_created DESC");

        } else if (android.text.TextUtils.equals(sortBy, "date_modified")) {
            cursor = contentResolver.query(NotesContract.CONTENT_URI, projection,
                    builder.getSelection(), builder.getSelectionArgs(),
                    "date_modified DESC");

        } else if (android.text.TextUtils.equals(sortBy, "color")) {
            // For the color order, rows are first read newest-modified first and then sorted in
            // memory. Because Collections.sort is stable, notes of the same color keep that date
            // order.
            cursor = contentResolver.query(NotesContract.CONTENT_URI, projection,
                    builder.getSelection(), builder.getSelectionArgs(),
                    "date_modified DESC");

            List<Object[]> rows = new ArrayList();
            while (cursor.moveToNext()) {
                rows.add(new Object[]{
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("body")),
                        cursor.getInt(cursor.getColumnIndex("color")),
                        cursor.getLong(cursor.getColumnIndex("alarm"))
                });
            }
            // The provider cursor is closed once it has been copied, since only the MatrixCursor
            // built below reaches the adapter.
            cursor.close();

            // Sort the rows by their color column
            Collections.sort(rows, new ColumnComparator(2));

            // The rows are rebuilt with the same projection, so the adapter sees the same columns
            // whichever sort path is taken.
            cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                ((MatrixCursor) cursor).addRow(row);
            }
        } else {
            // An unknown sort value is replaced with date_modified and no query runs here. The
            // preference change then calls onSharedPreferenceChanged, which reloads with the
            // stored default.
            preferences.edit().
                    putString("pref_sort_by", "date_modified").apply();
        }

        if (cursor != null) {
            adapter.changeCursor(cursor);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.fragment_archives_contextual, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Runs again after every mode.invalidate(), so the title and item visibility follow the
        // count of checked rows. For example, two checked rows give the title 2 and hide Edit.
        int checkedCount = listView.getCheckedItemCount();

        mode.setTitle(String.valueOf(checkedCount));

        menu.findItem(R.id.menu_edit).setVisible(checkedCount == 1);

        menu.findItem(R.id.menu_color).setVisible(checkedCount >= 1);
        menu.findItem(R.id.menu_unarchive).setVisible(checkedCount >= 1);
        menu.findItem(R.id.menu_trash).setVisible(checkedCount >= 1);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == R.id.menu_edit) {
            editSelected();
        } else if (id == R.id.menu_color) {
            showColorPicker();
        } else if (id == R.id.menu_share) {
            shareSelected();
        } else if (id == R.id.menu_unarchive) {
            unarchiveSelected();
        } else if (id == R.id.menu_trash) {
            trashSelected();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Invalidating makes onPrepareActionMode run again, keeping the title count and menu in
        // step with the selection.
        mode.invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openNote(id);
    }

    @Override
    public void applyColor(int color) {
        // Called back from the color picker, which needs the rows checked when the picker opened
        // to still be checked, and the action mode still open, when a color is picked.
        long[] selectedIds = listView.getCheckedItemIds();

        ContentValues values = new ContentValues();
        values.put("color", color);

        QueryBuilder builder = new QueryBuilder().byIds(selectedIds);
        contentResolver.update(NotesContract.CONTENT_URI, values, builder.getSelection(), builder.getSelectionArgs());

        actionMode.finish();
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        // shareSelected is the only action that does not finish the mode itself, so this ends any
        // mode still open.
        if (actionMode != null) {
            actionMode.finish();
        }
    }


    private void editSelected() {
        long[] selectedIds = listView.getCheckedItemIds();
        // Each checked id opens its own note. The Edit item is shown only when exactly one row is
        // checked.
        for (long id : selectedIds) {
            openNote(id);
        }
        actionMode.finish();
    }

    private void openNote(long id) {
        Intent intent = new Intent(i(), NoteActivity.class);
        // The note is named only by its row id under the long extra "id".
        intent.putExtra("id", id);
        a(intent);
    }

    private void showColorPicker() {
        ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
        dialogFragment.a(l(), null);
    }

    private void shareSelected() {
        long[] selectedIds = listView.getCheckedItemIds();

        ArrayList<CharSequence> selectedBodies = new ArrayList<CharSequence>();

        String[] projection = {"body"};
        QueryBuilder builder = new QueryBuilder().byIds(selectedIds);
        Cursor cursor = contentResolver.query(NotesContract.CONTENT_URI, projection, builder.getSelection(), builder.getSelectionArgs(), null);
        while (cursor.moveToNext()) {
            selectedBodies.add(cursor.getString(cursor.getColumnIndex("body")));
        }
        cursor.close();

        Intent intent;
        // A single body goes out as plain text. Any other count, including zero, goes out as a
        // list under the same extra with ACTION_SEND_MULTIPLE.
        if (selectedBodies.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, selectedBodies.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, selectedBodies);
        }
        intent.setType("text/plain");
        a(Intent.createChooser(intent, null), 0);
    }

    private void unarchiveSelected() {
        long[] selectedIds = listView.getCheckedItemIds();
        ContentValues values = new ContentValues();
        // Once the flag is cleared, these notes fail the flag_archived != 0 filter, so they drop
        // out of this list on the next reload.
        values.put("flag_archived", false);
        QueryBuilder builder = new QueryBuilder().byIds(selectedIds);
        contentResolver.update(NotesContract.CONTENT_URI, values, builder.getSelection(), builder.getSelectionArgs());
        actionMode.finish();

        // The count is passed twice: once to choose the plural form and once as the format
        // argument. Three notes select the plural form and print 3.
        Toast.makeText(i(), j().getQuantityString(
                R.plurals.popup_unarchived, selectedIds.length, selectedIds.length),
                Toast.LENGTH_SHORT).show();
    }

    private void trashSelected() {
        long[] selectedIds = listView.getCheckedItemIds();
        ContentValues values = new ContentValues();
        // Trashed notes fail the flag_trashed == 0 filter, so they leave this list even though
        // flag_archived is still set.
        values.put("flag_trashed", true);
        QueryBuilder builder = new QueryBuilder().byIds(selectedIds);
        contentResolver.update(NotesContract.CONTENT_URI, values, builder.getSelection(), builder.getSelectionArgs());
        actionMode.finish();

        Toast.makeText(i(), j().getQuantityString(
                R.plurals.popup_trashed, selectedIds.length, selectedIds.length),
                Toast.LENGTH_SHORT).show();
    }
}
