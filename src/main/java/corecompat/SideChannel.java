package corecompat;

import android.content.Context;
import android.os.Handler;

/**
 * Takes the notifications that ask for the side channel (PostTask messages, what 0) on the main
 * thread and hands them to the side-channel listener services. Such services (a notification
 * mechanism of Android 4.4 and earlier) do not exist on the Android versions this app runs on,
 * so a task ends here.
 */
public final class SideChannel {
    public final Handler handler;

    public SideChannel(Context context) {
        handler = new Handler(context.getMainLooper(), message -> true);
    }
}
