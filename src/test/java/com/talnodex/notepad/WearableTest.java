/*
 * Starts the notepad activity under Robolectric and reads what the app last stored at "/notepad"
 * in the Wear data layer, whose "notes" asset holds the notes as a UTF-8 JSON array. notes()
 * parses that asset from DataClient.storedForTest, so each check sees the latest stored request.
 * The test writes through the content provider and then advances the main looper, since the send
 * to the watch runs on it.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Looper;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.PutDataRequest;

import data.NotesContract;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The watch's copy of the notes: the "/notepad" item of the Wear data layer, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WearableTest {
    private static JSONArray notes() throws Exception {
        return new JSONArray(new String(DataClient.storedForTest("/notepad").getAsset("notes").getData(),
                StandardCharsets.UTF_8));
    }

    /** The start sends the (empty) notes; added, changed and trashed notes follow, in colour order. */
    @Test
    public void startAndNoteChangesReachTheWatch() throws Exception {
        PutDataRequest before = DataClient.storedForTest("/notepad");
        Robolectric.buildActivity(NotepadActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The request seen before the activity started must have been replaced, which shows that
        // the start itself stored the notes.
        assertNotSame(before, DataClient.storedForTest("/notepad"));
        assertEquals(0, notes().length());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("body", "milk");
        values.put("color", -873351);
        long milk = Long.parseLong(resolver.insert(NotesContract.CONTENT_URI, values).getLastPathSegment());
        values.put("body", "eggs");
        values.put("color", -886407);
        long eggs = Long.parseLong(resolver.insert(NotesContract.CONTENT_URI, values).getLastPathSegment());
        values.clear();
        values.put("body", "milk and bread");
        resolver.update(NotesContract.CONTENT_URI, values, "_id = " + milk, null);
        values.clear();
        // A date_trashed of 5 trashes eggs, yet the watch still receives it, carrying that value.
        values.put("date_trashed", 5L);
        resolver.update(NotesContract.CONTENT_URI, values, "_id = " + eggs, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notes().length()); // changes from the UI wait 2750 ms
        // Three seconds is past the 2750 ms wait, so the delayed send has run by now and carries
        // all four changes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        JSONArray notes = notes();
        assertEquals(2, notes.length());
        // The eggs colour, -886407, is below the milk colour, -873351, so eggs comes first in the
        // array.
        assertEquals(eggs, notes.getJSONObject(0).getLong("id"));
        assertEquals(5L, notes.getJSONObject(0).getLong("date_trashed"));
        assertEquals("milk and bread", notes.getJSONObject(1).getString("body"));
    }
}
