/** Stand-in for dagger.hilt.android.internal.managers.FragmentComponentManager (hilt-android, AAR-only library). */
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/** Makes the fragment's component once, from the component of the activity it is attached to. */
public class FragmentComponentManager implements GeneratedComponentManager<Object> {
    /** Implemented by the activity's component. */
    public interface FragmentComponentBuilderEntryPoint {
        Object fragmentComponent(Fragment fragment);
    }

    private final Fragment fragment;
    private volatile Object component;
    private final Object componentLock = new Object();

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    Activity activity = fragment.getActivity();
                    Preconditions.checkNotNull(activity, "Hilt Fragments must be attached before creating the component.");
                    Preconditions.checkState(activity instanceof GeneratedComponentManager,
                            "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", activity.getClass());
                    Object activityComponent = ((GeneratedComponentManager<?>) activity).generatedComponent();
                    component = ((FragmentComponentBuilderEntryPoint) activityComponent).fragmentComponent(fragment);
                }
            }
        }
        return component;
    }

    public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
        // Unlike Hilt's wrapper, which keeps the fragment and answers the layout inflater service
        // with its own clone of the base inflater, the wrapper made here ignores the fragment and
        // passes every call to the base context.
        return new FragmentContextWrapper(base, fragment);
    }

    public static ContextWrapper createContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        return new FragmentContextWrapper(baseInflater, fragment);
    }

    /** The activity the context is, or wraps; else the innermost context. */
    public static final Context findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
