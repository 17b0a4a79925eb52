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
import corecompat.ChannelHelper;
import corecompat.NotificationAction;
import corecompat.NotificationBuilder;
import corecompat.NotificationChannelSpec;
import corecompat.NotificationManagerHelper;
import corecompat.NotificationPoster;
import corecompat.PostTask;
import corecompat.SideChannel;
import corecompat.TaskStack;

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
        // The name is read from resources each time, so calling this again after a locale change
        // updates the channel's visible name.
        String name = context.getString(R.string.reminders);
        NotificationChannelSpec notificationChannel =
            (NotificationChannelSpec) new ChannelSpecBuilder().spec;
        notificationChannel.name = name;
        NotificationPoster notificationManager =
            new NotificationPoster(context);
        NotificationChannel channel = null;
        // Below API 26 there are no channels, so channel stays null and nothing is created.
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence charSequence = notificationChannel.name;
            int importance = notificationChannel.importance;
            channel = ChannelHelper.createChannel(notificationChannel
                    .id, charSequence, importance);
            ChannelHelper.setDescription(channel, null);
            ChannelHelper.setGroup(channel, null);
            ChannelHelper.setShowBadge(channel, true);
            ChannelHelper.setSound(channel, notificationChannel
                .sound, notificationChannel
                .audioAttributes);
            ChannelHelper.enableLights(channel, false);
            ChannelHelper.setLightColor(channel, 0);
            ChannelHelper.setVibrationPattern(channel, null);
            ChannelHelper.enableVibration(channel, false);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists only updates it, so this is safe to call
            // before every reminder and on every boot.
            NotificationManagerHelper.createNotificationChannel(notificationManager.manager,
                    channel);
        }
    }

    public final void rescheduleAlarms(Context context) {
        long l = System.currentTimeMillis();
        String[] alias = {"_id", "alarm"};
        // Only alarms still in the future are rescheduled. Reminders whose time passed while the
        // device was off are not posted.
        Cursor cursor = DriveNotesSync.query(getNotepadRepository(), alias, "alarm > " + l, null, null);
        while (cursor.moveToNext()) {
            long columnLong2 = cursor.getLong(
                    cursor.getColumnIndexOrThrow("_id"));
            NotepadScheduler.scheduleNotifications(context, cursor.getLong(
                cursor.getColumnIndexOrThrow("alarm")), columnLong2);
        }
        // Closing after the loop is what releases the cursor.
        cursor.close();
    }

    /**
     * Lifecycle
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(intent, "intent");

        String action = intent.getAction();
        if (action != null)
            switch (action) {
                case Intent.ACTION_BOOT_COMPLETED:
                    createReminderChannel(context);
                    // Alarms set with AlarmManager do not survive a reboot, so reminders and
                    // pending deletions are scheduled again here.
                    rescheduleAlarms(context);

                    String[] alias = {"_id",
                        "date_trashed"};
                    Cursor cursor = DriveNotesSync.query(getNotepadRepository(), alias, "date_trashed != 0", null, null);
                    while (cursor.moveToNext()) {
                        long columnLong2 = cursor.getLong(
                                cursor.getColumnIndexOrThrow("_id"));
                        // Deletion is rescheduled from the stored trash time, which is the same
                        // base the move-to-trash action uses, so the deadline does not move after
                        // a reboot.
                        NotepadScheduler.scheduleDeletions(context, cursor.getLong(
                            cursor.getColumnIndexOrThrow("date_trashed")), columnLong2);
                    }
                    cursor.close();
                    break;
                case Intent.ACTION_LOCALE_CHANGED:
                    createReminderChannel(context);
                    break;
                case "com.example.notepad.action.ARCHIVE":
                    // A missing id extra yields -1.
                    long l = intent.getLongExtra(
                        "com.example.notepad.extra.ID", -1);
                    long l2 = System.currentTimeMillis();
                    ContentValues contentValues = ContentValuesKt.contentValuesOf(new Pair[]{
                            new Pair("date_archived", l2)});
                    DaoHelper selection = new DaoHelper(19, null);
                    selection.whereIds(l);
                    // Only unarchived notes are updated, so repeating the action keeps the first
                    // archive time.
                    selection.addSelection("date_archived == 0");
                    DriveNotesSync.update(getNotepadRepository(), contentValues,
                        selection.toStringOrNull(), selection.toArrayOrNull());
                    new NotificationPoster(context)
                        .manager.cancel(null, (int) l);
                    break;
                case "com.example.notepad.action.DELETE":
                    long l3 = intent.getLongExtra("com.example.notepad.extra.ID", -1);
                    DaoHelper selection1 = new DaoHelper(19, null);
                    selection1.whereIds(l3);
                    // Only a note that is already in the trash is deleted. A note that was
                    // restored before its scheduled deletion is left alone.
                    selection1.addSelection("date_trashed != 0");
                    DriveNotesSync.delete(getNotepadRepository(),
                        selection1.toStringOrNull(), selection1.toArrayOrNull());
                    break;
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
                    createReminderChannel(context);
                    long l6 = intent.getLongExtra(
                        "com.example.notepad.extra.ID", -1);
                    DaoHelper selection3 = new DaoHelper(19, null);
                    selection3.whereIds(l6);
                    // A note whose alarm was cleared, or that no longer exists, yields no row, and
                    // no notification is posted.
                    selection3.addSelection("alarm != 0");
                    Cursor cursor2 = DriveNotesSync.query(getNotepadRepository(), new String[]{"body"},
                        selection3.toStringOrNull(), selection3.toArrayOrNull(), null);
                    if (cursor2.moveToFirst()) {
                        String string = context.getString(R.string.reminder);
                        NullChecks.checkNotNullExpressionValue(string, "getString(...)");
                        String string2 = cursor2.getString(cursor2.getColumnIndexOrThrow("body"));
                        int color = context.getColor(R.color.primary_40);
                        Intent intent2 = new Intent(context,
                            NoteActivity.class);
                        intent2.putExtra("id", l6);
                        String uri = intent2.toUri(1);
                        NullChecks.checkNotNullExpressionValue(uri, "toUri(...)");
                        // Putting the intent's own URI in its data makes each note's intent
                        // distinct. PendingIntent matching ignores extras, so without this,
                        // reminders for different notes would share one content intent.
                        intent2.setData(Uri.parse(uri));
                        TaskStack taskStackBuilder =
                            new TaskStack(
                                context);
                        ComponentName component = intent2.getComponent();
                        if (component == null) {
                            component =
                                intent2.resolveActivity(
                                    taskStackBuilder.sourceContext.getPackageManager());
                        }
                        if (component != null) {
                            // The parent stack means Back from the opened note leads to the
                            // activity's declared parent instead of leaving the app.
                            taskStackBuilder.addParentStack(component);
                        }
                        taskStackBuilder.intents.add(intent2);
                        // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE, so an existing intent
                        // takes the new extras and cannot be altered by the receiver of the
                        // notification.
                        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(201326592);
                        PendingIntent pendingIntent2 = NotepadScheduler.createPendingIntent(
                            context, "com.example.notepad.action.ARCHIVE", l6, 201326592);
                        PendingIntent pendingIntent3 = NotepadScheduler.createPendingIntent(
                            context, "com.example.notepad.action.MOVE_TO_TRASH", l6, 201326592);
                        NotificationBuilder notificationCompatBuilder =
                            new NotificationBuilder(context, "reminders");
                        Notification notification = notificationCompatBuilder.notification;
                        notification.icon = R.drawable.ic_notification_white_24dp;
                        notificationCompatBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(string);
                        notificationCompatBuilder.contentText = NotificationBuilder.limitCharSequenceLength(string2);
                        notificationCompatBuilder.contentIntent = pendingIntent;
                        BigTextStyleSpec bigTextStyle = new BigTextStyleSpec();
                        bigTextStyle.bigText = NotificationBuilder.limitCharSequenceLength(string2);
                        notificationCompatBuilder.setStyle(bigTextStyle);
                        String string3 = context.getString(R.string.archive);
                        notificationCompatBuilder.actions.add(new NotificationAction(
                            R.drawable.ic_archive_24dp, string3, pendingIntent2));
                        String string4 = context.getString(R.string.move_to_trash);
                        notificationCompatBuilder.actions.add(new NotificationAction(
                            R.drawable.ic_move_to_trash_24dp, string4, pendingIntent3));
                        // A priority of 1 is high, so the reminder can pop up on versions that use
                        // priority instead of channel importance.
                        notificationCompatBuilder.priority = 1;
                        notificationCompatBuilder.category = "reminder";
                        // Default sound, vibration and lights
                        notification.defaults = -1;
                        // Show lights
                        notification.flags = 1 | notification.flags;
                        notificationCompatBuilder.color = color;
                        // Dismiss the notification when it is tapped
                        notificationCompatBuilder.notification.flags |= 16;
                        NotificationPoster notificationManager =
                            new NotificationPoster(
                                context);
                        // If the user has blocked notifications, nothing is posted.
                        if (notificationManager.areNotificationsEnabled()) {
                            int id = (int) l6;
                            Notification notification2 = notificationCompatBuilder.build();
                            BaseBundle bundle = notification2.extras;
                            boolean useSideChannel = false;
                            if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
                                useSideChannel = true;
                            }
                            // When the built notification asks for the side channel, it is sent
                            // there, and any copy with this id in the system tray is cancelled so
                            // only one shows.
                            if (useSideChannel) {
                                PostTask notifyTask = new PostTask(context.getPackageName(), id, notification2);
                                Object object = NotificationPoster.sideChannelLock;
                                synchronized (object) {
                                    if (NotificationPoster.sideChannel == null) {
                                        NotificationPoster.sideChannel = new SideChannel(context.getApplicationContext());
                                    }
                                    NotificationPoster.sideChannel.handler.obtainMessage(0, notifyTask).sendToTarget();
                                }
                                notificationManager.manager.cancel(null, id);
                            } else {
                                notificationManager.manager.notify(null, id, notification2);
                            }
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor2.close();
                    break;
            }
    }
}
