/*
 * Handles the app's broadcasts for reminders and note changes. After boot it recreates the
 * reminder channel and schedules again the future alarms and the deletions of trashed notes. On a
 * locale change it recreates the channel. ARCHIVE, MOVE_TO_TRASH and DELETE each update or remove
 * one note chosen by its id extra. NOTIFY reads the body of a note whose alarm is set and posts a
 * reminder with archive and move-to-trash buttons, whose pending intents carry those two actions.
 * In every case the note id cast to int serves as the notification id.
 */
package com.talnodex.notepad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import app.billing.DriveNotesSync;
import app.notepad.observers.HiltReceiverBase;
import app.remote.NotepadScheduler;

import appcompat.ChannelSpecBuilder;

import androidx.core.content.ContentValuesKt;

import corecompat.BigTextStyleSpec;
import corecompat.NotificationAction;
import corecompat.NotificationBuilder;
import corecompat.NotificationChannelSpec;
import corecompat.NotificationPoster;
import corecompat.PostTask;
import corecompat.SideChannel;
import android.app.TaskStackBuilder;

import util.NullChecks;
import kotlin.Pair;

import work.system.DaoHelper;

/**
 * BroadcastReceivers
 */
public final class NotepadReceiver extends HiltReceiverBase {

    /**
     * Dependencies
     */
    public DriveNotesSync notepadRepository;

    public final DriveNotesSync getNotepadRepository() {
        return notepadRepository;
    }

    /** Read by callers before they schedule deletions; its value is not used. */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Static methods
     */
    public static void createReminderChannel(Context context) {
        // The name comes from resources, so calling this again after a locale change renames the
        // existing channel.
        String name = context.getString(R.string.reminders);
        // The id, importance, sound and audio attributes are the spec's defaults; only the name is
        // set here.
        NotificationChannelSpec notificationChannel =
            new ChannelSpecBuilder().spec;
        notificationChannel.name = name;
        NotificationPoster notificationManager =
            new NotificationPoster(context);
        NotificationChannel channel = null;
        // NotificationChannel exists only from API 26, so on older versions channel stays null and
        // no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(notificationChannel.id, notificationChannel.name,
                    notificationChannel.importance);
            channel.setDescription(null);
            channel.setGroup(null);
            channel.setShowBadge(true);
            channel.setSound(notificationChannel
                .sound, notificationChannel
                .audioAttributes);
            channel.enableLights(false);
            channel.setLightColor(0);
            channel.setVibrationPattern(null);
            channel.enableVibration(false);
        }
        // The same version check keeps createNotificationChannel from ever being called with a
        // null channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.manager.createNotificationChannel(
                    channel);
        }
    }

    /**
     * Schedules a notification for each note whose alarm is later than now, at its stored alarm
     * time. For example, with now at 1000, an alarm of 1500 is scheduled again while one of 900 is
     * skipped.
     */
    public final void rescheduleAlarms(Context context) {
        long now = System.currentTimeMillis();
        String[] projection = {"_id", "alarm"};
        // now is a long, so the concatenated selection is a plain numeric comparison.
        Cursor cursor = DriveNotesSync.query(getNotepadRepository(), projection, "alarm > " + now, null, null);
        while (cursor.moveToNext()) {
            long noteId = cursor.getLong(
                    cursor.getColumnIndexOrThrow("_id"));
            NotepadScheduler.scheduleNotifications(context, cursor.getLong(
                cursor.getColumnIndexOrThrow("alarm")), noteId);
        }
        cursor.close();
    }

    /**
     * Lifecycle
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base receiver's onReceive runs before any repository access below.
        super.onReceive(context, intent);
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(intent, "intent");

        String action = intent.getAction();
        // Intents with no action, or with an action not listed here, are ignored.
        if (action != null)
            switch (action) {
                // Alarms are cleared on reboot, so both reminders and pending deletions must be
                // scheduled again.
                case Intent.ACTION_BOOT_COMPLETED:
                    createReminderChannel(context);
                    rescheduleAlarms(context);

                    String[] alias = {"_id",
                        "date_trashed"};
                    // Each note with a non-zero date_trashed gets its deletion scheduled from its
                    // trash time, the same time MOVE_TO_TRASH schedules from.
                    Cursor cursor = DriveNotesSync.query(getNotepadRepository(), alias, "date_trashed != 0", null, null);
                    while (cursor.moveToNext()) {
                        long columnLong2 = cursor.getLong(
                                cursor.getColumnIndexOrThrow("_id"));
                        NotepadScheduler.scheduleDeletions(context, cursor.getLong(
                            cursor.getColumnIndexOrThrow("date_trashed")), columnLong2);
                    }
                    cursor.close();
                    break;
                case Intent.ACTION_LOCALE_CHANGED:
                    createReminderChannel(context);
                    break;
                case "com.example.notepad.action.ARCHIVE":
                    // A missing id extra yields -1 as the id to select on.
                    long archiveId = intent.getLongExtra(
                        "com.example.notepad.extra.ID", -1);
                    long archivedAt = System.currentTimeMillis();
                    ContentValues contentValues = ContentValuesKt.contentValuesOf(new Pair[]{
                            new Pair("date_archived", archivedAt)});
                    DaoHelper selection = new DaoHelper(19, null);
                    selection.whereIds(archiveId);
                    // Only a note not yet archived matches, so repeating the action keeps the
                    // first archive time.
                    selection.addSelection("date_archived == 0");
                    DriveNotesSync.update(getNotepadRepository(), contentValues,
                        selection.toStringOrNull(), selection.toArrayOrNull());
                    // The reminder was posted with the note id cast to int as its id, so the same
                    // cast removes it.
                    new NotificationPoster(context)
                        .manager.cancel(null, (int) archiveId);
                    break;
                case "com.example.notepad.action.DELETE":
                    long l3 = intent.getLongExtra("com.example.notepad.extra.ID", -1);
                    DaoHelper selection1 = new DaoHelper(19, null);
                    selection1.whereIds(l3);
                    // Only a note already in the trash is deleted; a note whose date_trashed is 0
                    // is left in place.
                    selection1.addSelection("date_trashed != 0");
                    DriveNotesSync.delete(getNotepadRepository(),
                        selection1.toStringOrNull(), selection1.toArrayOrNull());
                    break;
                // A change in the exact-alarm permission schedules the future reminders again.
                case "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED":
                    rescheduleAlarms(context);
                    break;
                case "com.example.notepad.action.MOVE_TO_TRASH":
                    long l4 = intent.getLongExtra(
                        "com.example.notepad.extra.ID", -1);
                    long l5 = System.currentTimeMillis();
                    ContentValues contentValues2 = ContentValuesKt.contentValuesOf(new Pair[]{
                            new Pair("date_trashed", l5)});
                    DaoHelper selection2 = new DaoHelper(19, null);
                    selection2.whereIds(l4);
                    // Only a note not already in the trash matches, so repeating the action keeps
                    // the first trash time and trashed comes back as 0.
                    selection2.addSelection("date_trashed == 0");
                    int trashed = DriveNotesSync.update(getNotepadRepository(), contentValues2,
                        selection2.toStringOrNull(), selection2.toArrayOrNull());
                    // Deletion is scheduled from the same timestamp that was written to
                    // date_trashed, and only when it was written.
                    if (trashed > 0) {
                        NotepadScheduler.scheduleDeletions(context, l5, l4);
                    }
                    new NotificationPoster(context)
                        .manager.cancel(null, (int) l4);
                    break;
                case "com.example.notepad.action.NOTIFY":
                    // The channel is created first so the notification posted below has its
                    // channel.
                    createReminderChannel(context);
                    long noteId = intent.getLongExtra(
                        "com.example.notepad.extra.ID", -1);
                    DaoHelper selection3 = new DaoHelper(19, null);
                    selection3.whereIds(noteId);
                    // A note whose alarm has been cleared to 0 does not match, so no reminder is
                    // shown for it.
                    selection3.addSelection("alarm != 0");
                    Cursor cursor2 = DriveNotesSync.query(getNotepadRepository(), new String[]{"body"},
                        selection3.toStringOrNull(), selection3.toArrayOrNull(), null);
                    // With no matching row nothing is posted, but the cursor is still closed after
                    // this block.
                    if (cursor2.moveToFirst()) {
                        String string = context.getString(R.string.reminder);
                        NullChecks.checkNotNullExpressionValue(string, "getString(...)");
                        String body = cursor2.getString(cursor2.getColumnIndexOrThrow("body"));
                        int color = context.getColor(R.color.primary_40);
                        Intent noteIntent = new Intent(context,
                            NoteActivity.class);
                        noteIntent.putExtra("id", noteId);
                        String uri = noteIntent.toUri(Intent.URI_INTENT_SCHEME);
                        NullChecks.checkNotNullExpressionValue(uri, "toUri(...)");
                        // The intent's own URI becomes its data, so intents for different notes
                        // differ under filterEquals and their pending intents, all made with
                        // request code 0, stay separate.
                        noteIntent.setData(Uri.parse(uri));
                        TaskStackBuilder taskStackBuilder =
                            TaskStackBuilder.create(
                                context);
                        ComponentName component = noteIntent.getComponent();
                        // The explicit class already sets the component, so it is resolved only
                        // when none is set.
                        if (component == null) {
                            component =
                                noteIntent.resolveActivity(
                                    context.getPackageManager());
                        }
                        if (component != null) {
                            // Adds the parent activities declared in the manifest, so going back
                            // from the note leads to its parent screen.
                            taskStackBuilder.addParentStack(component);
                        }
                        taskStackBuilder.addNextIntent(noteIntent);
                        // An existing intent takes the new extras (FLAG_UPDATE_CURRENT) and cannot be
                        // altered by the receiver of the notification (FLAG_IMMUTABLE).
                        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent archiveIntent = NotepadScheduler.createPendingIntent(
                            context, "com.example.notepad.action.ARCHIVE", noteId,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent moveToTrashIntent = NotepadScheduler.createPendingIntent(
                            context, "com.example.notepad.action.MOVE_TO_TRASH", noteId,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationBuilder notificationCompatBuilder =
                            new NotificationBuilder(context, "reminders");
                        Notification notification = notificationCompatBuilder.notification;
                        notification.icon = R.drawable.ic_notification_white_24dp;
                        notificationCompatBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(string);
                        notificationCompatBuilder.contentText = NotificationBuilder.limitCharSequenceLength(body);
                        notificationCompatBuilder.contentIntent = pendingIntent;
                        // The big text style shows the whole body when the notification is
                        // expanded.
                        BigTextStyleSpec bigTextStyle = new BigTextStyleSpec();
                        bigTextStyle.bigText = NotificationBuilder.limitCharSequenceLength(body);
                        notificationCompatBuilder.setStyle(bigTextStyle);
                        String archiveLabel = context.getString(R.string.archive);
                        notificationCompatBuilder.actions.add(new NotificationAction(
                            R.drawable.ic_archive_24dp, archiveLabel, archiveIntent));
                        String moveToTrashLabel = context.getString(R.string.move_to_trash);
                        notificationCompatBuilder.actions.add(new NotificationAction(
                            R.drawable.ic_move_to_trash_24dp, moveToTrashLabel, moveToTrashIntent));
                        // High priority lets the reminder pop up on versions that use priority
                        // instead of channel importance.
                        notificationCompatBuilder.priority = Notification.PRIORITY_HIGH;
                        notificationCompatBuilder.category = Notification.CATEGORY_REMINDER;
                        // Default sound, vibration and lights
                        notification.defaults = Notification.DEFAULT_ALL;
                        // Show lights
                        notification.flags = Notification.FLAG_SHOW_LIGHTS | notification.flags;
                        notificationCompatBuilder.color = color;
                        // Dismiss the notification when it is tapped
                        notificationCompatBuilder.notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        NotificationPoster notificationManager =
                            new NotificationPoster(
                                context);
                        // Nothing is posted when notifications are turned off for the app.
                        if (notificationManager.areNotificationsEnabled()) {
                            int id = (int) noteId;
                            Notification builtNotification = notificationCompatBuilder.build();
                            BaseBundle bundle = builtNotification.extras;
                            boolean useSideChannel = false;
                            // The side channel is used only when the built notification's extras
                            // ask for it.
                            if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
                                useSideChannel = true;
                            }
                            if (useSideChannel) {
                                PostTask notifyTask = new PostTask(context.getPackageName(), id, builtNotification);
                                // The shared side channel is created once, under the lock, from
                                // the application context so it does not hold this receiver's
                                // context.
                                synchronized (NotificationPoster.sideChannelLock) {
                                    if (NotificationPoster.sideChannel == null) {
                                        NotificationPoster.sideChannel = new SideChannel(context.getApplicationContext());
                                    }
                                    NotificationPoster.sideChannel.handler.obtainMessage(0, notifyTask).sendToTarget();
                                }
                                // After handing the notification to the side channel, the same id
                                // is cancelled on the system manager so it is not shown there too.
                                notificationManager.manager.cancel(null, id);
                            } else {
                                notificationManager.manager.notify(null, id, builtNotification);
                            }
                        }
                    }
                    // The cursor is closed whether or not a reminder was posted.
                    cursor2.close();
                    break;
            }
    }
}
