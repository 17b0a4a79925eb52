/** Stand-in for androidx.activity.result.ActivityResultLauncher (AAR-only library): starts a registered contract. */
package androidx.activity.result;

import androidx.core.app.ActivityOptionsCompat;

public abstract class ActivityResultLauncher<I> {
    public void launch(I input) {
        launch(input, null);
    }

    public abstract void launch(I input, ActivityOptionsCompat options);
}
