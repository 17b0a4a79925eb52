/*
 * Checks trash expiry by firing the alarms due at chosen times: a note left in the trash is
 * deleted 30 days after its date_trashed, while one trashed alongside it and then restored stays.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrashExpiryTest {
    @Test
    public void expiredTrashedNoteIsDeletedAndRestoredOneStays() {
        ReminderNotes notes = new ReminderNotes();
        long old = notes.insert("Old list");
        long kept = notes.insert("Kept list");
        notes.activity.getNotepadViewModel().trash(old, kept);
        notes.activity.getNotepadViewModel().restore(kept);

        long expiry = notes.get(old, "date_trashed") + Duration.ofDays(30).toMillis();
        // One millisecond before expiry the note must still exist; at the expiry instant itself it
        // must be gone.
        notes.fireAlarmsDueBy(expiry - 1);
        assertEquals(old, (long) notes.get(old, "_id"));
        notes.fireAlarmsDueBy(expiry);

        assertNull(notes.get(old, "_id"));
        assertEquals(kept, (long) notes.get(kept, "_id"));
    }
}
