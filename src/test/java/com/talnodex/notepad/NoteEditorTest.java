/*
 * Tests the single-note editor against the real content provider. Each test inserts notes, opens
 * the notes list or a note through Robolectric controllers, and drives the toolbar menu, the
 * reminder chip, dialogs and result intents. It then checks both the provider's rows and what the
 * screen shows. Saving happens off the main thread, so waitFor polls the provider or a view with
 * real sleeps, while menu and dialog steps need only a drained main looper. Every controller made
 * by start is kept in controllers, and closeScreens destroys those still alive after each test.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import data.NotesContract;

/** The note editor (NoteActivity with NoteFragment and NoteViewModel), on notes made for each try. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            // Screens a test already destroyed are skipped, as the one closed by hand in
            // rowOpensItsNoteShownUnchangedUntilEdited.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void fabOpensNewNoteWhichIsSavedAfterTypingAndListed() {
        NotepadActivity notes = start(NotepadActivity.class, null).get();
        notes.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(notes).getNextStartedActivity();
        // A new note starts with no id extra.
        assertFalse(intent.hasExtra("id"));

        NoteActivity activity = open(intent);
        body(activity).append("Milk");
        // Right after the edit no row holds the text, so the write is not synchronous; waitFor
        // then polls until the save adds it.
        assertEquals(0, count("body = 'Milk'"));
        long id = waitFor(() -> find("body = 'Milk'"));
        // a second edit updates the same row
        body(activity).append(" and eggs");
        // The same id with the new body, and still one row in all, shows the second save updated
        // rather than inserted.
        waitFor(() -> find("body = 'Milk and eggs' AND _id = " + id));
        assertEquals(1, count(null));
        // The list screen, still alive behind the editor, also shows the edited body.
        waitFor(() -> rowView(notes, "Milk and eggs"));
    }

    @Test
    public void rowOpensItsNoteShownUnchangedUntilEdited() {
        // One hour (3,600,000 ms) ahead, so the reminder lies in the future.
        long alarm = System.currentTimeMillis() + 3_600_000L;
        // Arguments are body, colour, alarm, modified time (also used as the created time),
        // archived and trashed.
        long id = insert("Eggs", 0xFF79F28D, alarm, 1000L, 0L, 0L);
        insert("", 0xFF999999, 0L, 1000L, 0L, 0L);
        NotepadActivity notes = start(NotepadActivity.class, null).get();
        waitFor(() -> rowView(notes, "Eggs")).performClick();
        Intent intent = shadowOf(notes).getNextStartedActivity();
        // The row opens the editor with the note's own id.
        assertEquals(id, intent.getLongExtra("id", -1));

        ActivityController<NoteActivity> controller = start(NoteActivity.class, intent);
        NoteActivity activity = controller.get();
        assertEquals("Eggs", body(activity).getText().toString());
        // The window background takes the note's colour.
        assertEquals(0xFF79F28D, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        // The expected chip text is built by the same l3_2.h call on the stored alarm.
        assertEquals(l3_2.h(context, alarm), chip(activity).getText().toString());
        // Closing without any edit leaves date_modified at 1000, so merely opening a note does not
        // count as a change.
        controller.pause().stop().destroy();
        assertEquals(1000L, longColumn(id, "date_modified"));

        NoteActivity again = open(noteIntent(id));
        body(again).append("!");
        waitFor(() -> find("body = 'Eggs!'"));
        // An edit moves date_modified away from the inserted 1000.
        assertNotEquals(1000L, longColumn(id, "date_modified"));
    }

    @Test
    public void undoAndRedoFollowTheTextHistory() {
        NoteActivity activity = open(noteIntent(insert("A", 0, 0L, 1L, 0L, 0L)));
        body(activity).append("B");
        body(activity).append("C");

        // Each append is one history step, so two undos return to "A" and a redo steps forward to
        // "AB".
        menu(activity, R.id.undo);
        assertEquals("AB", body(activity).getText().toString());
        menu(activity, R.id.undo);
        assertEquals("A", body(activity).getText().toString());
        menu(activity, R.id.redo);
        assertEquals("AB", body(activity).getText().toString());
    }

    @Test
    public void colourPickerSetsTheNoteColour() {
        long id = insert("Red?", 0, 0L, 1L, 0L, 0L);
        NoteActivity activity = open(noteIntent(id));
        menu(activity, R.id.color);

        // The dialog's list has one child per swatch; index 1 is the second.
        ViewGroup swatches = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        swatches.getChildAt(1).performClick();
        idle();
        // The test expects the stored colour and the background to equal element 1 of the array
        // e_2.g() returns.
        int colour = com.bumptech.glide.e_2.g()[1];
        assertEquals(colour, longColumn(id, "color"));
        assertEquals(colour, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void archiveAndUnarchiveSaveAndClose() {
        long id = insert("Keep", 0, 0L, 1L, 0L, 0L);
        NoteActivity activity = open(noteIntent(id));
        // Archiving writes date_archived, shows a toast with the count and closes the editor.
        menu(activity, R.id.archive);
        assertNotEquals(0L, longColumn(id, "date_archived"));
        assertEquals("1 note archived", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        NoteActivity archived = open(noteIntent(id));
        // Once archived the note hides archive and offers unarchive instead.
        assertFalse(menuItemVisible(archived, R.id.archive));
        menu(archived, R.id.unarchive);
        assertEquals(0L, longColumn(id, "date_archived"));
        assertTrue(archived.isFinishing());
    }

    @Test
    public void trashAndRestoreSetTheDeleteAlarm() {
        long id = insert("Old", 0, 0L, 1L, 0L, 0L);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        NoteActivity activity = open(noteIntent(id));
        menu(activity, R.id.move_to_trash);
        long trashed = longColumn(id, "date_trashed");
        assertNotEquals(0L, trashed);
        // The delete alarm is 2,592,000,000 ms (30 days) after the trash time: trashed at
        // 1,000,000 it would fire at 2,593,000,000.
        assertEquals(trashed + 2_592_000_000L, alarms.getNextScheduledAlarm().triggerAtTime);
        assertTrue(activity.isFinishing());

        NoteActivity inTrash = open(noteIntent(id));
        menu(inTrash, R.id.restore_from_trash);
        assertEquals(0L, longColumn(id, "date_trashed"));
        // Restoring cancels it, so no alarm remains scheduled.
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheNote() {
        // Inserted already trashed (5).
        long id = insert("Gone", 0, 0L, 1L, 0L, 5L);
        NoteActivity activity = open(noteIntent(id));
        menu(activity, R.id.delete);
        // The menu item only opens a confirmation; the row stays until its positive button is
        // pressed.
        assertEquals(1, count("_id = " + id));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, count("_id = " + id));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheBody() {
        NoteActivity activity = open(noteIntent(insert("Shared text", 0, 0L, 1L, 0L, 0L)));
        menu(activity, R.id.share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent, whose text extra must be the note's body.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Shared text", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveToWritesTheBodyToTheChosenDocument() throws Exception {
        NoteActivity activity = open(noteIntent(insert("Saved text", 0, 0L, 1L, 0L, 0L)));
        menu(activity, R.id.save_to);

        Intent request = shadowOf(activity).getNextStartedActivity();
        // The editor asks for a new document; the result intent's file URI is where the body must
        // be written.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        File file = File.createTempFile("note", ".txt");
        file.deleteOnExit();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The file is read back and compared with the body.
        assertEquals("Saved text", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void detailsShowCreatedAndModifiedDates() {
        // Created and modified are both 86,400,000 ms, one day after the epoch, so both lines show
        // the same date.
        NoteActivity activity = open(noteIntent(insert("x", 0, 0L, 86_400_000L, 0L, 0L)));
        menu(activity, R.id.details);

        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The expected date is formatted by the same l3_2.h call the editor's lines are compared
        // with.
        String date = l3_2.h(context, 86_400_000L);
        assertEquals("Created: " + date, items.getAdapter().getItem(0));
        assertEquals("Modified: " + date, items.getAdapter().getItem(1));
    }

    @Test
    public void noteDeletedElsewhereSaysSoAndCloses() {
        long id = insert("x", 0, 0L, 1L, 0L, 0L);
        // The row is removed before the editor opens, so its id no longer exists when loaded.
        context.getContentResolver().delete(NotesContract.CONTENT_URI, "_id = " + id, null);

        NoteActivity activity = open(noteIntent(id));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reminderChipPicksTimeAndCloseIconClearsIt() {
        // Exact alarms must be allowed, or the chip sends the user to settings instead, as the
        // next test shows.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long id = insert("Call", 0, 0L, 1L, 0L, 0L);
        NoteActivity activity = open(noteIntent(id));
        chip(activity).performClick();
        idle();

        // The chip's dialog holds date and time fields, each opening its own picker on top of it.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.date).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January: 15 January of next year keeps the chosen time in the future.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        picker.findViewById(R.id.time).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(23, 59);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The outer dialog's positive button stores the reminder and drains the looper for it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The stored alarm keeps the chosen hour and minute, the chip shows it formatted, and an
        // alarm is scheduled at exactly that time.
        long alarm = longColumn(id, "alarm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarm);
        assertEquals(23, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, calendar.get(Calendar.MINUTE));
        assertEquals(l3_2.h(context, alarm), chip(activity).getText().toString());
        assertEquals(alarm, shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().triggerAtTime);

        // The close icon clears the alarm to 0 and resets the chip's text.
        chip(activity).performCloseIconClick();
        assertEquals(0L, longColumn(id, "alarm"));
        assertEquals("Add reminder", chip(activity).getText().toString());
    }

    @Test
    public void reminderChipSendsToSettingsWhenNotAllowed() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        NoteActivity activity = open(noteIntent(insert("Call", 0, 0L, 1L, 0L, 0L)));
        chip(activity).performClick();
        // Without exact-alarm permission the chip opens the exact-alarm settings page.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).getNextStartedActivity().getAction());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // With alarms allowed but notifications off, the chip opens the app's notification
        // settings.
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        chip(activity).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    // ---- helpers ---------------------------------------------------------------------------

    private Intent noteIntent(long id) {
        return new Intent(context, NoteActivity.class).putExtra("id", id);
    }

    private <A extends Activity> ActivityController<A> start(Class<A> type, Intent intent) {
        // setup brings the activity to resumed; it is recorded for teardown, then the looper is
        // drained so the note loads.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller;
    }

    private NoteActivity open(Intent intent) {
        return start(NoteActivity.class, intent).get();
    }

    /** The list row of the Notes screen showing the text, or null. */
    private static View rowView(NotepadActivity notes, String text) {
        // Only attached children are searched; returning null instead of failing lets this serve
        // as a waitFor condition.
        ViewGroup list = notes.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.body);
            if (text.contentEquals(body.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static EditText body(NoteActivity activity) {
        return activity.findViewById(R.id.body);
    }

    private static Chip chip(NoteActivity activity) {
        return activity.findViewById(R.id.reminder);
    }

    private static void menu(NoteActivity activity, int id) {
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        // Asserting the result makes an item missing from the toolbar's menu fail here.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static boolean menuItemVisible(NoteActivity activity, int id) {
        return ((MaterialToolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    /**
     * modified fills both date_created and date_modified.
     */
    private long insert(String body, int color, long alarm, long modified, long archived, long trashed) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("color", color);
        values.put("alarm", alarm);
        values.put("date_created", modified);
        values.put("date_modified", modified);
        values.put("date_archived", archived);
        values.put("date_trashed", trashed);
        Uri uri = context.getContentResolver().insert(NotesContract.CONTENT_URI, values);
        // The new row's id is the last path segment of the URI insert returns.
        return Long.parseLong(uri.getLastPathSegment());
    }

    private long longColumn(long id, String column) {
        try (Cursor cursor = context.getContentResolver().query(NotesContract.CONTENT_URI, new String[] {column},
                "_id = " + id, null, null)) {
            // A missing note fails the test here.
            assertTrue(cursor.moveToFirst());
            return cursor.getLong(0);
        }
    }

    /**
     * A null selection counts every row.
     */
    private int count(String selection) {
        try (Cursor cursor = context.getContentResolver().query(NotesContract.CONTENT_URI, new String[] {"_id"},
                selection, null, null)) {
            return cursor.getCount();
        }
    }

    /** The id of the first row matching, or null. */
    private Long find(String selection) {
        try (Cursor cursor = context.getContentResolver().query(NotesContract.CONTENT_URI, new String[] {"_id"},
                selection, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (real time: the save runs on the app's background scope) for the condition's value. */
    private static <T> T waitFor(Supplier<T> condition) {
        // Up to 50 tries 100 ms apart, about 5 s in all; each try drains the main looper first so
        // posted results land, and the first non-null value ends the wait.
        for (int i = 0; i < 50; i++) {
            idle();
            T value = condition.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test, keeping the cause.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not saved in time");
    }
}
