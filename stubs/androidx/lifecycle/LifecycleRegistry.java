/**
 * Stand-in for androidx.lifecycle.LifecycleRegistry (AAR-only library): holds the state of its
 * owner and brings every observer to that state one event at a time, also one added late.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, State> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * Neither this nor setCurrentState checks the thread; the library throws when they are called
     * off the main thread.
     */
    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    public void setCurrentState(State next) {
        if (state == next) {
            return;
        }
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("no event down from INITIALIZED in component " + owner);
        }
        state = next;
        for (LifecycleObserver observer : new ArrayList<>(observers.keySet())) {
            sync(observer);
        }
        if (state == State.DESTROYED) {
            observers.clear();
        }
    }

    private void sync(LifecycleObserver observer) {
        State observed = observers.get(observer);
        while (observed != null && observed != state) {
            Event event = observed.compareTo(state) < 0 ? Event.upFrom(observed) : Event.downFrom(observed);
            if (event == null) {
                observers.put(observer, state);
                return;
            }
            observed = event.getTargetState();
            observers.put(observer, observed);
            // Only LifecycleEventObserver is told of events; the library also calls
            // DefaultLifecycleObserver's methods, which this stub skips.
            if (observer instanceof LifecycleEventObserver) {
                ((LifecycleEventObserver) observer).onStateChanged(owner, event);
            }
            if (!observers.containsKey(observer)) {
                return;
            }
            observed = observers.get(observer);
        }
    }
}
