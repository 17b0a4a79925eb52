package corecompat;

import android.app.Notification;

/**
 * One notification to post through the side channel.
 */
public final class PostTask {
    public final String packageName;
    public final int id;
    public final Notification notification;

    public PostTask(String packageName, int id, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.notification = notification;
    }
}
