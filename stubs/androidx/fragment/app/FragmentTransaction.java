/**
 * Stand-in for androidx.fragment.app.FragmentTransaction (AAR-only library): adds and removes
 * fragments of one FragmentManager as one step.
 */
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Adds a fragment with no view container (e.g. a dialog). */
    public FragmentTransaction add(Fragment fragment, String tag) {
        ops.add(() -> manager.addFragment(fragment, 0, null, tag));
        return this;
    }

    /** Adds a fragment into a container view already at hand (FragmentContainerView). */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        ops.add(() -> manager.addFragment(fragment, container.getId(), container, tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.removeFragment(fragment));
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        return this;
    }

    public int commit() {
        markCommitted();
        manager.enqueue(this);
        return 0;
    }

    public void commitNow() {
        markCommitted();
        manager.execNow(this);
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    private void markCommitted() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
    }

    void run() {
        for (Runnable op : ops) {
            op.run();
        }
    }
}
