/*
 * Runs the launcher activity under Robolectric on notes written through the app's content
 * provider, then reads what the list fragment's RecyclerView, the toolbar title and the floating
 * button show. The helpers insert rows, start the activity, pick drawer items and drain the main
 * looper, and each one idles after acting so posted list loads have landed before anything is
 * read. shown() sorts the bodies it collects, so the assertions compare which notes appear, not
 * their order. The tests cover category filtering, the empty view, updates from the table, search
 * by view and by intent, and leaving a search.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.talnodex.notepad.ui.NotepadFragment;

import data.NotesContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher's notes list: its categories, its empty view, its search, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NotesListTest {
    /**
     * Rebuilt by start() and, in searchIntentListsNotesHoldingEveryWord, rebuilt again with a
     * launch intent; activity always holds the controller's current activity.
     */
    private ActivityController<NotepadActivity> controller;
    private NotepadActivity activity;

    /**
     * Writes one note through the content resolver; in these tests a non-zero archived, trashed or
     * alarm time is what places the note in Archives, Trash or Reminders.
     */
    private static void insert(String body, long archived, long trashed, long alarm) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("date_archived", archived);
        values.put("date_trashed", trashed);
        values.put("alarm", alarm);
        RuntimeEnvironment.getApplication().getContentResolver().insert(NotesContract.CONTENT_URI, values);
    }

    /**
     * One note for each case: plain, archived, trashed and with an alarm. Notes shows both the
     * plain note and the alarm note, and each other category shows one note.
     */
    private static void insertFour() {
        insert("buy milk", 0, 0, 0);
        insert("Milk and bread to buy, archived", 1000, 0, 0);
        insert("buy bread, trashed", 0, 2000, 0);
        insert("call the milkman", 0, 0, 3000);
    }

    private void start() {
        // setup() runs the activity through create, start and resume; the idle that follows lets
        // the first list load land.
        controller = Robolectric.buildActivity(NotepadActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, where list loads and view changes arrive in
        // these tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotepadFragment fragment() {
        // The cast assumes the list fragment is the one in R.id.container.
        return (NotepadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The bodies the list shows, in order. */
    private List<String> shown() {
        NotepadFragment fragment = fragment();
        List<String> bodies = new ArrayList<>();
        // A hidden RecyclerView means the category is empty, so the result is an empty list.
        if (fragment.recyclerView.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
                bodies.add(((TextView) fragment.recyclerView.getChildAt(i).findViewById(R.id.body)).getText().toString());
            }
        }
        // Natural String order puts capitals first, so "Milk and bread to buy, archived" sorts
        // before "buy milk", as the search test expects.
        bodies.sort(null);
        return bodies;
    }

    private void select(int id) {
        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(id, 0);
        // Idles so the category switch and its reload have taken effect before the caller reads
        // the list.
        idle();
    }

    private String title() {
        return String.valueOf(((MaterialToolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    private int fab() {
        return activity.findViewById(R.id.fab).getVisibility();
    }

    private MenuItem searchItem() {
        return ((MaterialToolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
    }

    @Test
    public void eachCategoryListsItsOwnNotes() {
        insertFour();
        start();
        assertEquals("Notes", title());
        select(R.id.reminders);
        assertEquals(Arrays.asList("call the milkman"), shown());
        assertEquals("Reminders", title());
        // Reminders hides the button for new notes, and so does Trash; only Notes shows it again
        // at the end.
        assertEquals(View.GONE, fab());
        select(R.id.archives);
        assertEquals(Arrays.asList("Milk and bread to buy, archived"), shown());
        assertEquals("Archives", title());
        select(R.id.trash);
        assertEquals(Arrays.asList("buy bread, trashed"), shown());
        assertEquals(View.GONE, fab());
        select(R.id.notes);
        assertEquals(Arrays.asList("buy milk", "call the milkman"), shown());
        assertEquals(View.VISIBLE, fab());
    }

    @Test
    public void emptyCategoryShowsItsEmptyView() {
        insert("buy milk", 0, 0, 0);
        start();
        select(R.id.trash);
        // The empty view is a TextView whose icon is a compound drawable.
        TextView empty = fragment().emptyView;
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, fragment().recyclerView.getVisibility());
        // getCompoundDrawablesRelative returns start, top, end, bottom, so index 1 is the icon
        // above the text.
        assertEquals(R.drawable.ic_trash_black_48dp,
                shadowOf(empty.getCompoundDrawablesRelative()[1]).getCreatedFromResId());
    }

    @Test
    public void listFollowsChangesToTheTable() {
        start();
        // No notes exist yet, so the empty view shows.
        assertEquals(View.VISIBLE, fragment().emptyView.getVisibility());
        insert("buy milk", 0, 0, 0);
        // The insert comes after start, so the list changes only once the observer's reload has
        // run on the looper.
        idle();
        assertEquals(Arrays.asList("buy milk"), shown());
        assertEquals(View.GONE, fragment().emptyView.getVisibility());
    }

    @Test
    public void searchViewListsNotesHoldingEveryWord() {
        insertFour();
        start();
        searchItem().expandActionView();
        ((SearchView) searchItem().getActionView()).setQuery("MILK buy", false);
        // "MILK buy" matches whatever the case, and every word must appear: the plain and archived
        // notes hold both words, the trashed note lacks "milk" and the alarm note lacks "buy".
        idle();
        assertEquals(Arrays.asList("Milk and bread to buy, archived", "buy milk"), shown());
        assertEquals(View.GONE, fab());
    }

    @Test
    public void searchIntentListsNotesHoldingEveryWord() {
        insertFour();
        start();
        // newIntent delivers the search to the activity that is already running.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "bread trashed"));
        idle();
        assertEquals(Arrays.asList("buy bread, trashed"), shown());
        // While a search is shown, the toolbar title is the search menu item's title.
        assertEquals(searchItem().getTitle().toString(), title());

        // Started by the same intent, the app keeps the search after it selects Notes.
        controller = Robolectric.buildActivity(NotepadActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "bread trashed")).setup();
        activity = controller.get();
        // This activity gets the search as its launch intent, so the search is applied at startup.
        idle();
        assertEquals(Arrays.asList("buy bread, trashed"), shown());
        assertEquals(searchItem().getTitle().toString(), title());
        assertEquals(View.GONE, fab());
    }

    @Test
    public void closingSearchReturnsToTheCheckedCategory() {
        insertFour();
        start();
        // Archives is checked before the search opens, so closing the search must bring it back.
        select(R.id.archives);
        searchItem().expandActionView();
        ((SearchView) searchItem().getActionView()).setQuery("call", false);
        idle();
        // The search finds the alarm note even though Archives was checked.
        assertEquals(Arrays.asList("call the milkman"), shown());
        searchItem().collapseActionView();
        idle();
        assertEquals("Archives", title());
        assertEquals(Arrays.asList("Milk and bread to buy, archived"), shown());
        // The button stays hidden because Archives, not Notes, is shown again.
        assertEquals(View.GONE, fab());
    }
}
