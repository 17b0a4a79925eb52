/** Stand-in for androidx.core.app.ActivityCompat (AAR-only library): the helpers the app calls, on framework Activity. */
package androidx.core.app;

import android.app.Activity;
import android.view.View;

public class ActivityCompat {
    protected ActivityCompat() {
    }

    /** The view with the given id; throws if the activity has none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T requireViewById(Activity activity, int id) {
        T view = activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        }
        return view;
    }
}
