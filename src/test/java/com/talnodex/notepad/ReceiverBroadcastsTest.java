/*
 * Sends the system broadcasts the app listens for (boot completed, locale changed, exact-alarm
 * permission changed) to an app started through ReminderNotes. Each test then checks the reminders
 * channel's name or the alarms held by the shadow AlarmManager. Notes are changed with update(),
 * which schedules nothing, so any alarm found was set by the broadcast.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiverBroadcastsTest {
    private ReminderNotes notes;
    private Context app;
    private NotificationManager notificationManager;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        notes = new ReminderNotes();
        app = notes.context;
        notificationManager = app.getSystemService(NotificationManager.class);
        alarms = notes.alarms();
    }

    @Test
    public void bootCompletedCreatesTheChannelAndSetsTheAlarmsAgain() {
        // Exact alarms are allowed here; the last test shows that without this no reminder alarm
        // is set.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long reminderTime = System.currentTimeMillis() + 3_600_000;
        // Trashed one second ago, so its deletion alarm falls 30 days after that.
        long trashTime = System.currentTimeMillis() - 1_000;
        // What the notes table holds after a reboot, which cleared every alarm.
        notes.update(notes.insert("Buy milk"), "alarm", reminderTime);
        notes.update(notes.insert("Old list"), "date_trashed", trashTime);
        // An alarm already in the past, which is not set again: only two alarms are expected.
        notes.update(notes.insert("Past"), "alarm", trashTime);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ReminderNotes.idle();

        assertEquals("Reminders", notificationManager.getNotificationChannel("reminders").getName().toString());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // The alarms are the reminder and the trash deletion, in that order.
        assertEquals(2, scheduled.size());
        assertEquals(reminderTime, scheduled.get(0).triggerAtTime);
        // Trash deletion is due 30 days after the trash time.
        assertEquals(trashTime + Duration.ofDays(30).toMillis(), scheduled.get(1).triggerAtTime);
    }

    @Test
    public void localeChangeRenamesTheChannel() {
        // The channel already exists under another name, so the test checks that it is renamed,
        // not just created.
        notificationManager.createNotificationChannel(
                new NotificationChannel("reminders", "Rappels", NotificationManager.IMPORTANCE_HIGH));

        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ReminderNotes.idle();

        assertEquals("Reminders", notificationManager.getNotificationChannel("reminders").getName().toString());
    }

    @Test
    public void grantedExactAlarmPermissionSetsTheReminders() {
        long reminderTime = System.currentTimeMillis() + 3_600_000;
        notes.setReminder(reminderTime, notes.insert("Buy milk"));
        // Without the exact-alarm permission, setting a reminder schedules nothing.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The permission is granted first, then announced, so the receiver sets the reminder that
        // was left out.
        app.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        ReminderNotes.idle();

        assertEquals(reminderTime, alarms.peekNextScheduledAlarm().triggerAtTime);
    }
}
