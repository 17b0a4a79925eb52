/**
 * Stand-in for androidx.fragment.app.FragmentContainerView (AAR-only library): a FrameLayout that
 * holds fragments; the fragment class named by android:name is made and added to the activity's
 * FragmentManager with this view as its container when the layout is inflated.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Accepts any child view, whereas the library's addView throws unless the view belongs to a
 * fragment.
 */
public class FragmentContainerView extends FrameLayout {
    private static final int[] ATTRS = {android.R.attr.name, android.R.attr.tag};

    public FragmentContainerView(Context context) {
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        String name = a.getString(0);
        String tag = a.getString(1);
        a.recycle();
        if (name == null) {
            return;
        }
        if (getId() == NO_ID) {
            throw new IllegalStateException("FragmentContainerView must have an android:id to add Fragment " + name);
        }
        // Always the activity's manager, even in a fragment's layout, where the library uses that
        // fragment's child manager.
        FragmentManager manager = findActivity(context).getSupportFragmentManager();
        Fragment existing = manager.findFragmentById(getId());
        if (existing != null) {
            existing.mContainer = this;
            return;
        }
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(name, true, context.getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + name, e);
        }
        manager.beginTransaction().setReorderingAllowed(true).add(this, fragment, tag).commitNowAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("FragmentContainerView must be within a FragmentActivity to use android:name");
    }
}
