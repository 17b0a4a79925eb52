/*
 * Checks that text reaching NoteActivity from outside becomes one new note, shown and stored. The
 * text can come from a viewed text file, from a SEND share, or from a document picked through the
 * list's open item. Oversize text and unreadable files are turned away with a toast and the editor
 * closes. Incoming intents go through start, which resolves them through the package manager
 * first, so the manifest's intent filters are checked too. File contents are supplied by
 * registering streams on the shadow content resolver.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import data.NotesContract;

/** Text shared with the app (SEND) or opened in it (VIEW) becomes a new note. */
@RunWith(RobolectricTestRunner.class)
public class NoteImportTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void viewedTextFileOpensAsNewNote() {
        Uri uri = Uri.parse("content://files/list.txt");
        // The shadow resolver returns this stream when the app opens the URI.
        shadowOf(context.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("Bread\nButter".getBytes(StandardCharsets.UTF_8)));

        NoteActivity activity = start(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain"));
        assertFalse(activity.isFinishing());
        assertEquals("Bread\nButter", ((EditText) activity.findViewById(R.id.body)).getText().toString());
        // The text is stored as well as shown, as the only row in the table.
        assertEquals("Bread\nButter", onlyBody());
    }

    @Test
    public void sharedTextOpensAsNewNote() {
        NoteActivity activity = start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Shared"));
        assertEquals("Shared", ((EditText) activity.findViewById(R.id.body)).getText().toString());
        assertEquals("Shared", onlyBody());
    }

    @Test
    public void textTooLargeForTheBinderIsRefused() {
        // The limit is half the transaction_buffer_size resource: a value of 1,000,000 gives
        // 500,000, and the 500,001-character text is refused.
        int limit = context.getResources().getInteger(R.integer.transaction_buffer_size) / 2;
        NoteActivity activity = start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "x".repeat(limit + 1)));
        assertEquals("The text is too large", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Nothing is written when the text is refused.
        assertEquals(0, rows());
    }

    @Test
    public void unreadableUriIsRefused() {
        Uri uri = Uri.parse("content://files/secret.txt");
        // Opening the URI throws SecurityException, as a denied read permission would.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            throw new SecurityException("Permission denial");
        });
        NoteActivity activity = start(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain"));
        assertEquals("The file could not be read", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openFromMenuOpensTheChosenFileAsNewNote() {
        Uri uri = Uri.parse("content://files/todo.txt");
        shadowOf(context.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("Call Anna".getBytes(StandardCharsets.UTF_8)));
        NotepadActivity notes = Robolectric.buildActivity(NotepadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MaterialToolbar toolbar = notes.findViewById(R.id.toolbar);
        // The open item starts an OPEN_DOCUMENT request for a result; returning the chosen URI
        // makes the list start the editor with it.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.open_from, 0));
        Intent request = shadowOf(notes).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadowOf(notes).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));

        // The intent the list started is then run in a new editor by hand.
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class, shadowOf(notes).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Call Anna", ((EditText) activity.findViewById(R.id.body)).getText().toString());
        assertEquals("Call Anna", onlyBody());
    }

    /** Resolves the intent as another app's would be (through the manifest's filters), then starts it. */
    private NoteActivity start(Intent intent) {
        // resolveActivity matches the intent against the manifest's filters; the match must be
        // NoteActivity, and the component is then set so the built activity gets an explicit
        // intent.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        assertEquals(NoteActivity.class.getName(), info.activityInfo.name);
        intent.setComponent(new ComponentName(context, info.activityInfo.name));
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String onlyBody() {
        try (Cursor cursor = context.getContentResolver().query(NotesContract.CONTENT_URI, new String[] {"body"},
                null, null, null)) {
            // Exactly one note must exist.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private int rows() {
        // A null projection asks for all columns; only the count is used.
        try (Cursor cursor = context.getContentResolver().query(NotesContract.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
