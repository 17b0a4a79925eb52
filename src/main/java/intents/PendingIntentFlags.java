package intents;

import android.app.PendingIntent;
import android.os.Build;

/**
 * The mutability flag of a PendingIntent template that list rows fill in (the widget's list): it
 * must stay mutable, or Android 12 and later drop the rows' fill-in extras.
 */
public final class PendingIntentFlags {
    public static final int BASE_FLAGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
}
