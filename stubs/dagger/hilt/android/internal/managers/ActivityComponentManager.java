/** Stand-in for dagger.hilt.android.internal.managers.ActivityComponentManager (hilt-android, AAR-only library). */
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import dagger.hilt.internal.GeneratedComponentManager;

/** Makes the activity's component once, from the component of the activity's Application. */
public class ActivityComponentManager implements GeneratedComponentManager<Object> {
    /** Implemented by the application's component. */
    public interface ActivityComponentBuilderEntryPoint {
        Object activityComponent(Activity activity);
    }

    protected final Activity activity;
    private volatile Object component;
    private final Object componentLock = new Object();

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    // An Application that is not a GeneratedComponentManager gives a
                    // ClassCastException here; Hilt checks this first and throws
                    // IllegalStateException instead.
                    Object applicationComponent = ((GeneratedComponentManager<?>) activity.getApplication()).generatedComponent();
                    component = ((ActivityComponentBuilderEntryPoint) applicationComponent).activityComponent(activity);
                }
            }
        }
        return component;
    }
}
