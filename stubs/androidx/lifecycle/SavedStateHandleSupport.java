/**
 * Stand-in for androidx.lifecycle's SavedStateHandleSupport (AAR-only library): makes the
 * SavedStateHandle of a new view model from its creation extras (the owner's arguments).
 */
package androidx.lifecycle;

import android.os.Bundle;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class SavedStateHandleSupport {
    /** The arguments of the owner: the activity's intent extras or the fragment's arguments. */
    public static final CreationExtras.Key<Bundle> DEFAULT_ARGS_KEY = new CreationExtras.Key<Bundle>() {
    };

    private SavedStateHandleSupport() {
    }

    public static SavedStateHandle createSavedStateHandle(CreationExtras extras) {
        return SavedStateHandle.createHandle(null, extras.get(DEFAULT_ARGS_KEY));
    }
}
