/*
 * Holds a notification's parts in public fields and assembles them in build(). On Android O and
 * later it uses the channel-aware framework builder, then copies each field across. Each
 * NotificationAction becomes a framework action with a resource icon, and the big-text style is
 * applied if one is set. Last, it ORs in the flags stored on notification.
 */
package corecompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;

/**
 * Collects a notification's parts and builds it with the framework's Notification.Builder.
 * The icon, defaults and flags set on {@link #notification} carry over into the built one.
 */
public final class NotificationBuilder {
    /** Longest text kept by limitCharSequenceLength. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;

    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public int priority;
    public String category;
    public int color;
    private BigTextStyleSpec style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp is taken when the builder is made, not at build, unless a caller
        // overwrites notification.when.
        notification.when = System.currentTimeMillis();
    }

    /** Cuts long text (for example a long note body) to 5120 characters. */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        // Example: a 6000-character body becomes its first 5120 characters; null and shorter text
        // come back unchanged.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public void setStyle(BigTextStyleSpec style) {
        this.style = style;
    }

    public Notification build() {
        // Channels exist only from O on, so on older releases channelId is not used.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setCategory(category)
                .setColor(color)
                .setDefaults(notification.defaults);
        for (NotificationAction action : actions) {
            builder.addAction(new Notification.Action.Builder(
                    Icon.createWithResource(context, action.icon), action.title, action.actionIntent).build());
        }
        // Without a style, the notification keeps the framework's default layout.
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        Notification built = builder.build();
        // OR-ing keeps the flags the framework builder already set and adds the ones the caller
        // placed on notification.
        built.flags |= notification.flags;
        return built;
    }
}
