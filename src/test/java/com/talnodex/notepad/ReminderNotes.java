package com.talnodex.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.core.content.ContentValuesKt;

import app.billing.DriveNotesSync;
import app.notepad.observers.SingletonComponentImpl;
import app.remote.NotepadScheduler;

import java.util.ArrayList;

import kotlin.Pair;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import work.system.DaoHelper;

/**
 * The app started as a new user starts it, and its notes, kept through the app's own repository
 * (the one NotepadReceiver is given).
 */
final class ReminderNotes {
    final NotepadActivity activity = Robolectric.buildActivity(NotepadActivity.class).setup().get();
    final Context context = activity.getApplicationContext();
    final DriveNotesSync notes = (DriveNotesSync) ((SingletonComponentImpl)
            ((NotepadApplication) context).generatedComponent()).driveNotesSyncProvider.get();

    long insert(String body) {
        long now = System.currentTimeMillis();
        return notes.database.insertLinked(ContentValuesKt.contentValuesOf(new Pair("body", body),
                new Pair("date_created", now), new Pair("date_modified", now)), false);
    }

    /** What the editor (NoteFragment.setReminder) does when a reminder is set (time) or cleared (0). */
    void setReminder(long time, long id) {
        update(id, "alarm", time);
        NotepadScheduler.scheduleNotifications(context, time, id);
    }

    void update(long id, String column, long value) {
        DaoHelper where = new DaoHelper(19, null);
        where.whereIds(id);
        ContentValues values = ContentValuesKt.contentValuesOf(new Pair(column, value));
        DriveNotesSync.update(notes, values, where.toStringOrNull(), where.toArrayOrNull());
    }

    /** The column of the note, or null when the note is gone. */
    Long get(long id, String column) {
        DaoHelper where = new DaoHelper(19, null);
        where.whereIds(id);
        try (Cursor cursor = DriveNotesSync.query(notes, new String[]{column}, where.toStringOrNull(), where.toArrayOrNull(), null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    ShadowAlarmManager alarms() {
        return shadowOf(context.getSystemService(AlarmManager.class));
    }

    /** Fires the alarms due by the time (the app's clock, the wall clock, does not move here). */
    void fireAlarmsDueBy(long time) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms().getScheduledAlarms())) {
            if (alarm.triggerAtTime <= time) {
                alarms().fireAlarm(alarm);
            }
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
