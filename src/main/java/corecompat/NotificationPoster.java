package corecompat;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's access to the system NotificationManager, and the side channel shared by the process.
 */
public final class NotificationPoster {
    /** Guards sideChannel. */
    public static final Object sideChannelLock = new Object();
    /** Made on first use. */
    public static SideChannel sideChannel;

    public final NotificationManager manager;

    public NotificationPoster(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** False when the user has blocked the app's notifications. */
    public boolean areNotificationsEnabled() {
        return manager.areNotificationsEnabled();
    }
}
