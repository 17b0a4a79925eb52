/**
 * Stand-in for androidx.activity.OnBackPressedDispatcher (AAR-only library): Back goes to the last
 * added enabled callback (one added with a lifecycle owner counts only while the owner is started);
 * with none, the fallback (the activity's own Back) runs.
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final List<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final List<LifecycleOwner> owners = new ArrayList<>();

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(OnBackPressedCallback callback) {
        add(callback, null);
    }

    public void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        add(callback, owner);
        // The AndroidX dispatcher adds an owner's callback on ON_START and drops it on ON_STOP, so
        // a restarted owner's callback moves to the top; here it keeps its first place and is only
        // skipped while it is not started.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                remove(callback);
            }
        });
    }

    private void add(OnBackPressedCallback callback, LifecycleOwner owner) {
        callbacks.add(callback);
        owners.add(owner);
    }

    void remove(OnBackPressedCallback callback) {
        int index = callbacks.indexOf(callback);
        if (index >= 0) {
            callbacks.remove(index);
            owners.remove(index);
        }
    }

    public void onBackPressed() {
        OnBackPressedCallback callback = findEnabled();
        if (callback != null) {
            callback.handleOnBackPressed();
        } else if (fallback != null) {
            fallback.run();
        }
    }

    private OnBackPressedCallback findEnabled() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            LifecycleOwner owner = owners.get(i);
            if (callbacks.get(i).isEnabled()
                    && (owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))) {
                return callbacks.get(i);
            }
        }
        return null;
    }
}
