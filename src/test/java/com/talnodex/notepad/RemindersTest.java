/*
 * Starts the app through ReminderNotes with exact alarms allowed and gives two notes the same
 * reminder one minute ahead. The tests fire the shadow alarms due by a given time and check the
 * notifications, whose ids are the note ids cast to int. They also check the archive and trash
 * actions on those notifications, the 30-day deletion alarm that trashing sets, and what happens
 * when a reminder is cleared.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.remote.NotepadScheduler;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private ReminderNotes notes;
    private ShadowNotificationManager notifications;
    private long reminderTime;
    private long milk;
    private long bob;

    @Before
    public void setUp() {
        notes = new ReminderNotes();
        notifications = shadowOf(notes.context.getSystemService(NotificationManager.class));
        // A user who allowed exact alarms sets two reminders.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        milk = notes.insert("Buy milk");
        bob = notes.insert("Call Bob");
        // The wall clock does not move in these tests, so alarms fire only through
        // fireAlarmsDueBy.
        reminderTime = System.currentTimeMillis() + 60_000;
        notes.setReminder(reminderTime, milk);
        notes.setReminder(reminderTime, bob);
    }

    @Test
    public void reminderRaisesItsNotificationAtItsTimeAndOpensTheNote() {
        ShadowAlarmManager.ScheduledAlarm alarm = notes.alarms().peekNextScheduledAlarm();
        // The reminder alarm is exact and may fire while the device is idle.
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertTrue(alarm.isAllowWhileIdle());
        // One millisecond early fires nothing.
        notes.fireAlarmsDueBy(reminderTime - 1);
        assertEquals(0, notifications.size());
        notes.fireAlarmsDueBy(reminderTime);

        // Both reminders share the time, so both notifications are raised.
        assertEquals(2, notifications.size());
        Notification notification = notifications.getNotification((int) milk);
        assertEquals("reminders", notification.getChannelId());
        assertEquals("Buy milk", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Call Bob", notifications.getNotification((int) bob).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent opens a back stack: the list first, then NoteActivity for the note's
        // id.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(NotepadActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(NoteActivity.class.getName(), stack[1].getComponent().getClassName());
        assertEquals(milk, stack[1].getLongExtra("id", -1));
    }

    @Test
    public void notificationActionsArchiveOrTrashTheNoteAndClearTheNotification() throws Exception {
        notes.fireAlarmsDueBy(reminderTime);

        // In these tests action 0 archives the note and action 1 trashes it.
        notifications.getNotification((int) milk).actions[0].actionIntent.send();
        notifications.getNotification((int) bob).actions[1].actionIntent.send();
        ReminderNotes.idle();

        assertNotEquals(0L, (long) notes.get(milk, "date_archived"));
        long trashed = notes.get(bob, "date_trashed");
        assertNotEquals(0L, trashed);
        // Both actions also cancel their notification.
        assertEquals(0, notifications.size());
        // Trashing sets the deletion alarm 30 days after the stored trash time.
        assertEquals(trashed + Duration.ofDays(30).toMillis(), notes.alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void trashActionOnANoteAlreadyInTheTrashKeepsItsDeletionTime() throws Exception {
        notes.fireAlarmsDueBy(reminderTime);
        // Trashed in the list a day ago, with the reminder still in the tray.
        long trashTime = System.currentTimeMillis() - Duration.ofDays(1).toMillis();
        notes.update(bob, "date_trashed", trashTime);
        // Sets up what trashing from the list leaves behind: the trash time and its deletion
        // alarm.
        NotepadScheduler.scheduleDeletions(notes.context, trashTime, bob);

        notifications.getNotification((int) bob).actions[1].actionIntent.send();
        ReminderNotes.idle();

        // The trash action does not overwrite the earlier trash time or move its deletion alarm.
        assertEquals(trashTime, (long) notes.get(bob, "date_trashed"));
        assertEquals(trashTime + Duration.ofDays(30).toMillis(), notes.alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void clearedReminderRaisesNothing() {
        notes.setReminder(0, milk);
        // Clearing the reminder with 0 cancels its alarm, leaving only the one for Call Bob.
        assertEquals(1, notes.alarms().getScheduledAlarms().size());
        notes.fireAlarmsDueBy(reminderTime);

        assertNull(notifications.getNotification((int) milk));
        // Only the Call Bob notification is raised.
        assertEquals(1, notifications.size());
    }
}
