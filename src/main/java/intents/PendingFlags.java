package intents;

import android.app.PendingIntent;

/**
 * The mutability flag of the app's alarm PendingIntents: nobody fills them in, so they are
 * immutable (Android 12 and later require the choice).
 */
public final class PendingFlags {
    public static final int BASE = PendingIntent.FLAG_IMMUTABLE;
}
