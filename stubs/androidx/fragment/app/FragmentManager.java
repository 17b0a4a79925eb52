/**
 * Stand-in for androidx.fragment.app.FragmentManager (AAR-only library): keeps the fragments added
 * to an activity (or to a parent fragment, as its child manager) and moves each one to the state of
 * its host: attach, create, view created in its container, start, resume, and back down to destroy
 * and detach when the host goes down or the fragment is removed. Committed transactions run on the
 * main looper (at once with commitNow, or when the host starts).
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity host;
    private final Fragment parent;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable execPending = this::executePendingTransactions;
    private int state = Fragment.INITIALIZING;
    private boolean executing;

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The fragment whose container (or own id) is the given view id, last added first. */
    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).mContainerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    /** Runs every committed transaction now; true if there was one. */
    public boolean executePendingTransactions() {
        // A nested call returns false here, whereas the library throws IllegalStateException while
        // transactions are running.
        if (executing) {
            return false;
        }
        handler.removeCallbacks(execPending);
        boolean didSomething = false;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                FragmentTransaction transaction = pending.remove(0);
                transaction.run();
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        return didSomething;
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        handler.removeCallbacks(execPending);
        handler.post(execPending);
    }

    void execNow(FragmentTransaction transaction) {
        executePendingTransactions();
        transaction.run();
    }

    void addFragment(Fragment fragment, int containerId, ViewGroup container, String tag) {
        if (added.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        if (fragment.mFragmentManager != null && fragment.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + fragment + " is already attached to a FragmentManager.");
        }
        fragment.mContainerId = containerId;
        fragment.mContainer = container;
        fragment.mTag = tag;
        added.add(fragment);
        moveToState(fragment, state);
    }

    void removeFragment(Fragment fragment) {
        if (added.remove(fragment)) {
            moveToState(fragment, Fragment.INITIALIZING);
        }
    }

    /** Moves the host state and every fragment with it. */
    void dispatchState(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            moveToState(fragment, newState);
        }
    }

    void dispatchSaveInstanceState() {
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.mState >= Fragment.CREATED) {
                // The bundle is dropped after the call, so onCreate and onViewStateRestored later
                // get null, whereas the library keeps the bundle and restores it.
                fragment.performSaveInstanceState(new Bundle());
            }
        }
    }

    /**
     * Each step runs at once, and the library's animations, transitions and postponed fragments
     * have no part here.
     */
    private void moveToState(Fragment fragment, int target) {
        while (fragment.mState < target) {
            switch (fragment.mState) {
                case Fragment.INITIALIZING:
                    fragment.mState = Fragment.ATTACHED;
                    fragment.performAttach(host, this, parent);
                    break;
                case Fragment.ATTACHED:
                    fragment.performCreate();
                    break;
                case Fragment.CREATED:
                    findContainer(fragment);
                    fragment.performCreateView();
                    break;
                case Fragment.VIEW_CREATED:
                    fragment.performStart();
                    break;
                default:
                    fragment.performResume();
                    break;
            }
        }
        while (fragment.mState > target) {
            switch (fragment.mState) {
                case Fragment.RESUMED:
                    fragment.performPause();
                    break;
                case Fragment.STARTED:
                    fragment.performStop();
                    break;
                case Fragment.VIEW_CREATED:
                    fragment.performDestroyView();
                    break;
                case Fragment.CREATED:
                    fragment.performDestroy();
                    break;
                default:
                    fragment.performDetach();
                    break;
            }
        }
    }

    private void findContainer(Fragment fragment) {
        if (fragment.mContainer != null || fragment.mContainerId == 0) {
            return;
        }
        View root = parent != null ? parent.getView() : host.getWindow().getDecorView();
        View container = root == null ? null : root.findViewById(fragment.mContainerId);
        if (!(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(fragment.mContainerId)
                    + " for fragment " + fragment);
        }
        fragment.mContainer = (ViewGroup) container;
    }
}
