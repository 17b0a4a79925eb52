package corecompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * NotificationManager calls of API 26 and later.
 */
public final class NotificationManagerHelper {
    /** Creates the channel, or updates the name and description of an existing one. */
    public static void createNotificationChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
