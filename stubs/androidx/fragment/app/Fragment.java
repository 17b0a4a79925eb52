/**
 * Stand-in for androidx.fragment.app.Fragment (AAR-only library): a part of an activity's screen,
 * moved by its FragmentManager through attach, create, view creation (its layout inflated into its
 * container), start, resume and back down; it has its own lifecycle, a view lifecycle, a child
 * fragment manager and Activity Result launchers bound to the host activity.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements no ViewModelStoreOwner here, so a fragment has no view model store of its own,
 * whereas the library's Fragment is one.
 */
public class Fragment implements LifecycleOwner, HasDefaultViewModelProviderFactory, ActivityResultCaller {
    static final int INITIALIZING = 0;
    static final int ATTACHED = 1;
    static final int CREATED = 2;
    static final int VIEW_CREATED = 3;
    static final int STARTED = 5;
    static final int RESUMED = 7;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Fragment mParentFragment;
    int mContainerId;
    ViewGroup mContainer;
    String mTag;
    private final int mContentLayoutId;
    private Bundle mArguments;
    private View mView;
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private ViewLifecycleOwner mViewLifecycleOwner;
    private ViewModelProvider.Factory mDefaultFactory;
    private final List<PendingLauncher<?, ?>> mLaunchers = new ArrayList<>();

    public Fragment() {
        this(0);
    }

    public Fragment(int contentLayoutId) {
        mContentLayoutId = contentLayoutId;
    }

    // ---- callbacks -------------------------------------------------------------------------

    public void onAttach(Context context) {
        Activity activity = mHost;
        if (activity != null) {
            onAttach(activity);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (mHost == null) {
            throw new IllegalStateException("onGetLayoutInflater() cannot be executed until the Fragment is attached to the FragmentManager.");
        }
        return mHost.getLayoutInflater().cloneInContext(mHost);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentLayoutId != 0) {
            return inflater.inflate(mContentLayoutId, container, false);
        }
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    // ---- accessors -------------------------------------------------------------------------

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public View getView() {
        return mView;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final Bundle requireArguments() {
        if (mArguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return mArguments;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        return mChildFragmentManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /** The lifecycle of this fragment's view: from after onViewCreated to before onDestroyView. */
    public LifecycleOwner getViewLifecycleOwner() {
        if (mViewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return mViewLifecycleOwner;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        if (mHost == null) {
            throw new IllegalStateException("Can't access ViewModels from detached fragment");
        }
        if (mDefaultFactory == null) {
            // Built from the application alone, whereas the library also passes this fragment and
            // its arguments, so that a SavedStateHandle there holds the arguments and saved state.
            mDefaultFactory = new SavedStateViewModelFactory(mHost.getApplication());
        }
        return mDefaultFactory;
    }

    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    public void startActivity(Intent intent, Bundle options) {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mHost.startActivity(intent, options);
    }

    /** The launcher is bound to the host activity's registry when this fragment is attached. */
    @Override
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // No state check comes first here, whereas the library throws IllegalStateException when
        // this is called once the fragment is past its created state.
        PendingLauncher<I, O> launcher = new PendingLauncher<>(contract, callback);
        mLaunchers.add(launcher);
        if (mHost != null) {
            launcher.bind(mHost);
        }
        return launcher;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mContainerId != 0 ? " id=0x" + Integer.toHexString(mContainerId) : "")
                + (mTag != null ? " tag=" + mTag : "") + "}";
    }

    // ---- steps, run by the FragmentManager ---------------------------------------------------

    void performAttach(FragmentActivity host, FragmentManager manager, Fragment parent) {
        if (mLifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            mLifecycleRegistry = new LifecycleRegistry(this);
        }
        mHost = host;
        mFragmentManager = manager;
        mParentFragment = parent;
        mChildFragmentManager = new FragmentManager(host, this);
        for (PendingLauncher<?, ?> launcher : mLaunchers) {
            launcher.bind(host);
        }
        onAttach((Context) host);
    }

    void performCreate() {
        mState = CREATED;
        // Always null here, even after the activity is recreated, whereas the library passes the
        // state saved before.
        onCreate(null);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mChildFragmentManager.dispatchState(CREATED);
    }

    void performCreateView() {
        mState = VIEW_CREATED;
        LayoutInflater inflater = onGetLayoutInflater(null);
        mViewLifecycleOwner = new ViewLifecycleOwner(this);
        mView = onCreateView(inflater, mContainer, null);
        if (mView != null) {
            if (mContainer != null) {
                mContainer.addView(mView);
            }
            // The view gets no view-tree lifecycle, ViewModelStore or SavedStateRegistry owners
            // here, whereas the library sets them on it before onViewCreated.
            onViewCreated(mView, null);
            mChildFragmentManager.dispatchState(VIEW_CREATED);
            onViewStateRestored(null);
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        } else {
            mViewLifecycleOwner = null;
            mChildFragmentManager.dispatchState(VIEW_CREATED);
        }
    }

    void performStart() {
        mState = STARTED;
        onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        mChildFragmentManager.dispatchState(STARTED);
    }

    void performResume() {
        mState = RESUMED;
        onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        mChildFragmentManager.dispatchState(RESUMED);
    }

    void performSaveInstanceState(Bundle outState) {
        onSaveInstanceState(outState);
        mChildFragmentManager.dispatchSaveInstanceState();
    }

    void performPause() {
        mChildFragmentManager.dispatchState(STARTED);
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        mState = STARTED;
        onPause();
    }

    void performStop() {
        mChildFragmentManager.dispatchState(VIEW_CREATED);
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        mState = VIEW_CREATED;
        onStop();
    }

    void performDestroyView() {
        mChildFragmentManager.dispatchState(CREATED);
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        mState = CREATED;
        onDestroyView();
        if (mView != null && mContainer != null) {
            mContainer.removeView(mView);
        }
        mView = null;
        mViewLifecycleOwner = null;
    }

    void performDestroy() {
        mChildFragmentManager.dispatchState(INITIALIZING);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        mState = ATTACHED;
        onDestroy();
    }

    void performDetach() {
        mState = INITIALIZING;
        onDetach();
        mHost = null;
        mFragmentManager = null;
        mParentFragment = null;
    }

    /** A fragment view's lifecycle. */
    static final class ViewLifecycleOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);
        private final Fragment fragment;

        ViewLifecycleOwner(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }

        @Override
        public String toString() {
            return "ViewLifecycleOwner{" + fragment + "}";
        }
    }

    /** A launcher made before the fragment is attached; it registers with the activity on attach. */
    static final class PendingLauncher<I, O> extends ActivityResultLauncher<I> {
        private final ActivityResultContract<I, O> contract;
        private final ActivityResultCallback<O> callback;
        private ActivityResultLauncher<I> delegate;

        PendingLauncher(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void bind(FragmentActivity host) {
            if (delegate == null) {
                delegate = host.getActivityResultRegistry().register(contract, callback);
            }
        }

        @Override
        public void launch(I input, ActivityOptionsCompat options) {
            if (delegate == null) {
                throw new IllegalStateException("Operation cannot be started before fragment is in created state");
            }
            delegate.launch(input, options);
        }
    }
}
