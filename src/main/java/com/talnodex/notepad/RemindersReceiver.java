/*
 * Handles reminder broadcasts for notes: after boot it reschedules every future alarm, on the
 * notify action it posts a notification for one note, and on the archive and trash actions it
 * updates that note and removes its notification. buildActionIntent makes broadcast PendingIntents
 * aimed at this same receiver, used both for the scheduled alarms and for the notification's two
 * buttons, so a button tap comes back through onReceive. The note id, cast to int, is the
 * notification id shared by posting and cancelling.
 */
package com.talnodex.notepad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.app.cf;
import android.support.v4.content.res.ResourcesCompat;

import com.talnodex.notepad.util.DateFormatter;

public class RemindersReceiver extends BroadcastReceiver {

    /**
     * PendingIntent matching ignores extras, so without distinct data the intents for different
     * notes would share one PendingIntent and FLAG_UPDATE_CURRENT would overwrite its id. Using
     * the intent's full URI form, with action and id extra, as its data makes each note and action
     * pair distinct; e.g. NOTIFY for note 5 and note 7 yield two PendingIntents even though both
     * use request code 0.
     */
    public static PendingIntent buildActionIntent(
            Context context, String action, long id) {
        Intent intent = new Intent(context, RemindersReceiver.class);

        // Note id
        intent.putExtra("com.talnodex.notepad.extra.ID", id);
        intent.setAction(action);

        // We have to set data to make this intent distinguishable
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Unknown actions are ignored; a missing id extra arrives as -1 and is passed on like any
     * other id.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // Reschedule reminders
            scheduleAlarms(context);
        } else if ("com.talnodex.notepad.action.NOTIFY".equals(action)) {
            postReminder(context, intent.getLongExtra("com.talnodex.notepad.extra.ID", -1));
        } else if ("com.talnodex.notepad.action.ARCHIVE".equals(action)) {
            archiveNote(context, intent.getLongExtra("com.talnodex.notepad.extra.ID", -1));
        } else if ("com.talnodex.notepad.action.TRASH".equals(action)) {
            trashNote(context, intent.getLongExtra("com.talnodex.notepad.extra.ID", -1));
        }
    }

    /**
     * Only alarms strictly later than the moment of the query are rescheduled, so a reminder whose
     * time passed while the device was off is not posted. The threshold is written into the SQL
     * text, and there is no archived or trashed clause. Each row gets a NOTIFY PendingIntent for
     * its own id.
     */
    private void scheduleAlarms(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ContentResolver resolver = context.getContentResolver();

        String[] projection = {"_id", "alarm"};

        // Schedule all future alarms
        String selection = "alarm > " + System.currentTimeMillis();

        Cursor cursor = resolver.query(
                NoteContract.CONTENT_URI, projection, selection, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                long alarm = cursor.getLong(cursor.getColumnIndex("alarm"));

                // Schedule alarm
                AlarmScheduler.schedule(am, 0, alarm,
                        buildActionIntent(context, "com.talnodex.notepad.action.NOTIFY", id));
            }

            cursor.close();
        }
    }

    /**
     * Posts nothing when the query finds no row, e.g. the note was deleted or its alarm reset to 0
     * after scheduling. The tap intent for NoteActivity gets the same data treatment as
     * buildActionIntent, so each note keeps its own content PendingIntent.
     */
    private void postReminder(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();

        String[] projection = {"body", "alarm"};
        SelectionBuilder builder = new SelectionBuilder()
                .whereId(id).where("alarm != 0");

        Cursor cursor = resolver.query(NoteContract.CONTENT_URI, projection,
                builder.getSelection(), builder.getSelectionArgs(), null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Note title and text
                String title = context.getString(R.string.reminder);
                String text = cursor.getString(cursor.getColumnIndex("body"));

                // Notification color
                Resources resources = context.getResources();
                int color = ResourcesCompat.b(
                        resources, R.color.primary, null);

                // Note alarm time
                long alarm = cursor.getLong(cursor.getColumnIndex("alarm"));
                String when = DateFormatter.format(context, alarm);

                // this intent will open the note detail
                Intent intent = new Intent(context, NoteActivity.class);
                intent.putExtra("id", id);
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                // Back stack for the note
                TaskStackBuilder stackBuilder = TaskStackBuilder.a(context);
                stackBuilder.b(intent);

                // Notification pending intent
                PendingIntent pendingIntent =
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                // Send this intent when archiving the note
                PendingIntent archivePendingIntent =
                        buildActionIntent(context, "com.talnodex.notepad.action.ARCHIVE", id);

                // Send this intent when trashing the note
                PendingIntent trashPendingIntent =
                        buildActionIntent(context, "com.talnodex.notepad.action.TRASH", id);

                NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context)
                        .a(R.drawable.ic_reminder_white_24dp)
                        .a((CharSequence) title)
                        .b(text)
                        .a(pendingIntent)
                        .addAction(R.drawable.ic_archive_white_24dp,
                                context.getString(R.string.menu_archive), archivePendingIntent)
                        .addAction(R.drawable.ic_trash_white_24dp,
                                context.getString(R.string.menu_trash), trashPendingIntent)
                        .c(1)
                        .a("reminder")
                        .b(-1)
                        .d(color)
                        .a(true);

                cf style = new cf()
                        .c(text)
                        .a(title)
                        .b(when);

                builder1.setStyle(style);

                // Notify
                NotificationManagerCompat.a(context).notify((int) id, builder1.a());
            }

            cursor.close();
        }
    }

    /**
     * Sets archived on the single note and cancels its notification with the int id used when
     * posting; any alarm already scheduled for it stays scheduled.
     */
    private void archiveNote(Context context, long id) {
        ContentValues values = new ContentValues();
        values.put("archived", true);

        SelectionBuilder builder = new SelectionBuilder().whereId(id);

        // Update note
        ContentResolver resolver = context.getContentResolver();
        resolver.update(NoteContract.CONTENT_URI, values,
                builder.getSelection(), builder.getSelectionArgs());

        // Dismiss notification
        NotificationManagerCompat.a(context).cancel((int) id);
    }

    /**
     * Same as archiveNote but sets the trashed flag, which moves the note into the trash list.
     */
    private void trashNote(Context context, long id) {
        ContentValues values = new ContentValues();
        values.put("trashed", true);

        SelectionBuilder builder = new SelectionBuilder().whereId(id);

        // Update note
        ContentResolver resolver = context.getContentResolver();
        resolver.update(NoteContract.CONTENT_URI, values,
                builder.getSelection(), builder.getSelectionArgs());

        // Dismiss notification
        NotificationManagerCompat.a(context).cancel((int) id);
    }
}
