package corecompat;

import android.app.Notification;
import android.media.AudioAttributes;
import android.net.Uri;
import android.provider.Settings;

/**
 * What a notification channel is made of before it is created: id, name, importance and the
 * default notification sound.
 */
public final class NotificationChannelSpec {
    public final String id;
    public CharSequence name;
    public final int importance;
    public final Uri sound = Settings.System.DEFAULT_NOTIFICATION_URI;
    public final AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;

    public NotificationChannelSpec(String id, int importance) {
        this.id = id;
        this.importance = importance;
    }
}
