/*
 * Drives the notes list end to end through the real content provider and NotepadActivity. Notes
 * are inserted straight into the provider, the activity is started, and rows are long-pressed,
 * tapped or swiped. Each result is then read back twice: from the provider by table and from the
 * rows on screen by shown. Selection mode is the fragment's actionMode: a long press opens it,
 * taps toggle rows, and it closes once the last row is unchecked or an action finishes. The view
 * helpers need the activity field that start sets, and most UI steps drain the main looper so
 * queued work and list updates land before the asserts.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.talnodex.notepad.ui.NotepadFragment;

import data.NotesContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The notes list's selection mode and its actions, and swipes on its rows, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ListSelectionTest {
    /**
     * Set by start; fragment, toolbar, select, row, shown and touch all read it, so they only work
     * after start.
     */
    private NotepadActivity activity;

    @Test
    public void longPressStartsSelectionTitledByCountWithTheCategoryItems() {
        insert("one", 0, 0);
        insert("two", 0, 0);
        // A nonzero date_trashed puts "three" in the trash, out of the main list.
        insert("three", 0, 5);
        start();
        row("one").performLongClick();
        ActionMode mode = fragment().actionMode;
        // The title is the number of checked rows: 1 after the long press, 2 once a second row is
        // tapped.
        assertEquals("1", mode.getTitle());
        row("two").performClick();
        assertEquals("2", mode.getTitle());
        // In selection mode a tap only toggles its row and does not open the note.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // In the main list only archive and move_to_trash are visible; visibleItems leaves out the
        // color item.
        assertEquals("archive move_to_trash", visibleItems(mode.getMenu()));
        // Unchecking both rows leaves nothing checked, which ends selection mode.
        row("one").performClick();
        row("two").performClick();
        assertNull(fragment().actionMode);

        // In the trash the same long press offers restore_from_trash and delete instead.
        select(R.id.trash);
        row("three").performLongClick();
        assertEquals("restore_from_trash delete", visibleItems(fragment().actionMode.getMenu()));
    }

    @Test
    public void eachActionChangesTheCheckedNotesAndUndoRestoresThem() {
        insert("one", 0, 0);
        insert("two", 0, 0);
        insert("three", 0, 0);
        start();
        // Archiving one and two marks both A in the table and leaves only three on screen; the
        // undo must then bring back the table and the list exactly as they were.
        actThenUndo(R.id.archive, "2 notes archived", "one:A three: two:A", "three", "one", "two");
        actThenUndo(R.id.move_to_trash, "2 notes moved to trash", "one:T three: two:T", "three", "one", "two");
        // four is inserted already archived (9) while the activity runs; the Archives view lists
        // it alone, so unarchiving it leaves the list empty ("").
        insert("four", 9, 0);
        select(R.id.archives);
        actThenUndo(R.id.unarchive, "1 note unarchived", "four: one: three: two:", "", "four");
        // five goes straight into the trash; four shows A again because the previous undo restored
        // its archive date.
        insert("five", 0, 9);
        select(R.id.trash);
        actThenUndo(R.id.restore_from_trash, "1 note restored from trash", "five: four:A one: three: two:", "", "five");
    }

    @Test
    public void colourPickerRecoloursTheCheckedNotes() {
        long one = insert("one", 0, 0);
        long two = insert("two", 0, 0);
        long three = insert("three", 0, 0);
        start();
        check("one", "three");
        action(R.id.color);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).getChildAt(1).performClick();
        idle();
        // The test expects the picked colour to equal element 1 of the array e_2.g() returns,
        // matching the second swatch clicked.
        int colour = com.bumptech.glide.e_2.g()[1];
        assertEquals(colour, column(one, "color"));
        // two was not checked, so it keeps the 0 it read before any colour was picked.
        assertEquals(0, column(two, "color"));
        assertEquals(colour, column(three, "color"));
        // Picking a colour also ends selection mode.
        assertNull(fragment().actionMode);
    }

    @Test
    public void deleteInTrashAsksWithTheCountThenRemovesTheCheckedNotes() {
        insert("one", 0, 5);
        insert("two", 0, 5);
        insert("three", 0, 5);
        start();
        select(R.id.trash);
        check("one", "two");
        action(R.id.delete);
        // The dialog text carries the count of checked notes; confirm presses its positive button
        // and drains the looper.
        confirm("Delete 2 notes for good?");
        // Only three is left, still marked trashed, and it is also the only row on screen.
        assertEquals("three:T", table());
        assertEquals("three", shown());
        assertNull(fragment().actionMode);
    }

    @Test
    public void emptyTrashShowsOnlyInAFilledTrashAndDeletesItAll() {
        insert("one", 0, 0);
        insert("two", 0, 5);
        insert("three", 0, 5);
        start();
        // Empty trash stays hidden in the main list and shows once the trash view, which holds two
        // notes here, is selected.
        assertFalse(toolbar().getMenu().findItem(R.id.empty_trash).isVisible());
        select(R.id.trash);
        assertTrue(toolbar().getMenu().findItem(R.id.empty_trash).isVisible());
        // performIdentifierAction returns true when the item is handled; the confirmation dialog
        // appears only after the idle.
        assertTrue(toolbar().getMenu().performIdentifierAction(R.id.empty_trash, 0));
        idle();
        confirm("Delete 2 notes for good?");
        // Only the note that was never trashed survives; the trash view is now empty and the item
        // hides again.
        assertEquals("one:", table());
        assertEquals("", shown());
        assertFalse(toolbar().getMenu().findItem(R.id.empty_trash).isVisible());
    }

    @Test
    public void swipeMovesAndFadesRowsOnlyWhereAllowedAndReleasePutsThemBack() {
        insert("one", 0, 0);
        insert("two", 0, 0);
        insert("three", 0, 5);
        start();
        View row = row("one");
        float elevation = row.getElevation();
        // A quarter of the row's width: for a row 400 px wide that is 100 px.
        float dx = row.getWidth() / 4f;
        touch(MotionEvent.ACTION_DOWN, row, 0);
        touch(MotionEvent.ACTION_MOVE, row, dx);
        // While dragged in the main list the row follows the finger exactly, is at alpha 0.75
        // after a quarter-width move, and is raised above its resting elevation.
        assertEquals(dx, row.getTranslationX(), 0.01f);
        assertEquals(0.75f, row.getAlpha(), 0.01f);
        assertTrue(row.getElevation() > elevation);
        // Releasing after only a quarter width returns the row to its resting translation, alpha
        // and elevation, and the table shows that no note changed.
        touch(MotionEvent.ACTION_UP, row, dx);
        assertEquals(0f, row.getTranslationX(), 0f);
        assertEquals(1f, row.getAlpha(), 0f);
        assertEquals(elevation, row.getElevation(), 0f);
        assertEquals("one: three:T two:", table());

        // In the trash the same drag does not move or fade the row.
        select(R.id.trash);
        row = row("three");
        touch(MotionEvent.ACTION_DOWN, row, 0);
        touch(MotionEvent.ACTION_MOVE, row, dx);
        assertEquals(0f, row.getTranslationX(), 0f);
        assertEquals(1f, row.getAlpha(), 0f);
        // CANCEL ends the gesture begun by the DOWN above.
        touch(MotionEvent.ACTION_CANCEL, row, dx);
    }

    /** Checks the notes, acts on them, reads the snackbar's message, then undoes it. */
    private void actThenUndo(int action, String message, String after, String left, String... checked) {
        // These snapshots are what the undo must restore exactly, both in the provider and on
        // screen.
        String before = table();
        String all = shown();
        check(checked);
        action(action);
        assertEquals(after, table());
        assertEquals(left, shown());
        // The snackbar is read as the last child added to the content view: its first child holds
        // the message and its second is the undo button.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup bar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(message, ((TextView) bar.getChildAt(0)).getText().toString());
        // The undo's changes reach the provider and the list only after the looper is drained, so
        // the comparison waits for the idle.
        bar.getChildAt(1).performClick();
        idle();
        assertEquals(before, table());
        assertEquals(all, shown());
    }

    /**
     * Writes straight to the provider, so notes can also be added after start; a nonzero
     * date_archived or date_trashed files the note under archives or trash.
     */
    private static long insert(String body, long archived, long trashed) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("date_archived", archived);
        values.put("date_trashed", trashed);
        // The new row's id is the last path segment of the URI that insert returns.
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(NotesContract.CONTENT_URI, values).getLastPathSegment());
    }

    private void start() {
        // setup brings the activity to the resumed state; the idle that follows lets the list bind
        // its rows.
        activity = Robolectric.buildActivity(NotepadActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotepadFragment fragment() {
        return (NotepadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private MaterialToolbar toolbar() {
        return activity.findViewById(R.id.toolbar);
    }

    private void select(int id) {
        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private View row(String body) {
        ViewGroup list = fragment().recyclerView;
        // Only children the RecyclerView has attached are searched, so the note must be bound; no
        // match fails the test rather than returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.body)).getText().toString().equals(body)) {
                return row;
            }
        }
        throw new AssertionError(body + " not listed");
    }

    /** The bodies listed, sorted, separated by spaces. */
    private String shown() {
        ViewGroup list = fragment().recyclerView;
        java.util.List<String> bodies = new java.util.ArrayList<>();
        // A list that is not VISIBLE reads as empty, whatever children it still holds.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            bodies.add(((TextView) list.getChildAt(i).findViewById(R.id.body)).getText().toString());
        }
        // Sorting keeps the result independent of display order.
        bodies.sort(null);
        return String.join(" ", bodies);
    }

    /** Each note as body:state (A archived, T trashed), sorted by body. */
    private static String table() {
        StringBuilder table = new StringBuilder();
        // The query sorts by body itself; a note archived and trashed at once would read "x:AT",
        // one in neither state "x:".
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(NotesContract.CONTENT_URI,
                new String[] {"body", "date_archived", "date_trashed"}, null, null, "body")) {
            while (cursor.moveToNext()) {
                table.append(table.length() == 0 ? "" : " ").append(cursor.getString(0)).append(':')
                        .append(cursor.getLong(1) != 0 ? "A" : "").append(cursor.getLong(2) != 0 ? "T" : "");
            }
        }
        return table.toString();
    }

    private static long column(long id, String column) {
        // Reads one column of the note whose _id is given.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(NotesContract.CONTENT_URI,
                new String[] {column}, "_id = " + id, null, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    private void check(String... bodies) {
        // The first body is long-pressed to start selection and each later one is tapped to add
        // it, so at least one body must be passed.
        row(bodies[0]).performLongClick();
        for (int i = 1; i < bodies.length; i++) {
            row(bodies[i]).performClick();
        }
    }

    private void action(int id) {
        // Asserting the result makes an item missing from the action mode's menu fail here.
        assertTrue(fragment().actionMode.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static String visibleItems(Menu menu) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // color is skipped; the rest are named by their resource entry names, in menu order.
            if (menu.getItem(i).isVisible() && menu.getItem(i).getItemId() != R.id.color) {
                names.append(names.length() == 0 ? "" : " ")
                        .append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(menu.getItem(i).getItemId()));
            }
        }
        return names.toString();
    }

    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the latest dialog's message, then presses its positive button and drains the
        // looper so the deletion lands.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void touch(int action, View row, float dx) {
        // Both event times are the current uptime; x is the row's horizontal centre shifted by dx
        // and y its vertical centre, in the list's coordinates since the event is sent to the
        // RecyclerView.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, row.getLeft() + row.getWidth() / 2f + dx,
                row.getTop() + row.getHeight() / 2f, 0);
        fragment().recyclerView.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched.
        event.recycle();
    }
}
