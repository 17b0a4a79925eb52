package corecompat;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * A back stack of activity intents to start together: the parents declared in the manifest
 * (parentActivityName), then the target.
 */
public final class TaskStack {
    public final Context sourceContext;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public TaskStack(Context sourceContext) {
        this.sourceContext = sourceContext;
    }

    /** Adds the parent chain of the activity, root first, after the intents already added. */
    public void addParentStack(ComponentName component) {
        int index = intents.size();
        PackageManager packageManager = sourceContext.getPackageManager();
        try {
            ActivityInfo info = packageManager.getActivityInfo(component, 0);
            while (info.parentActivityName != null) {
                ComponentName parent = new ComponentName(info.packageName, info.parentActivityName);
                intents.add(index, new Intent().setComponent(parent));
                info = packageManager.getActivityInfo(parent, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Starts the stack in a new task; request code 0. */
    public PendingIntent getPendingIntent(int flags) {
        Intent[] array = intents.toArray(new Intent[0]);
        array[0] = new Intent(array[0]).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        return PendingIntent.getActivities(sourceContext, 0, array, flags);
    }
}
