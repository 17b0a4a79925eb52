package appcompat;

import android.app.NotificationManager;

import corecompat.NotificationChannelSpec;

/**
 * The spec of the reminders channel: id "reminders" (the channel every reminder is posted on),
 * high importance so a reminder can pop up. The caller sets the name.
 */
public final class ChannelSpecBuilder {
    public final NotificationChannelSpec spec =
            new NotificationChannelSpec("reminders", NotificationManager.IMPORTANCE_HIGH);
}
