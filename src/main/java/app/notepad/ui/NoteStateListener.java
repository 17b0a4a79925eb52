/*
 * Stores the fragment's bodyView instance state in a Bundle under the key "state" and later puts
 * it back, exposed as a Kotlin one-argument function so callers can pass it where a Function1 is
 * expected.
 */
package app.notepad.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.talnodex.notepad.ui.NoteFragment;

/**
 * Handles both directions of the body view's state. Action 0 saves the state into the bundle and
 * any other action restores it. Both paths of invoke return the same value.
 */
public final class NoteStateListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final NoteFragment fragment;
    
    public NoteStateListener(final NoteFragment fragment, final int action) {
        // Arity 1 matches the single Bundle argument that invoke receives.
        super(1);
        this.action = action;
        this.fragment = fragment;
    }
    
    public final void handleState(final Bundle bundle) {
        switch (this.action) {
    	    case 0:
	        {
	            f9.e_2.n(bundle, "savedState");
	            final TextView bodyView = this.fragment.bodyView;
	            // bodyView must already be set; otherwise the code ends in throw null, which
	            // raises a NullPointerException.
	            if (bodyView != null) {
	                bundle.putParcelable("state", bodyView.onSaveInstanceState());
	                return;
	            }
	            f9.e_2.y0("bodyView");
	            throw null;
	        }
	    default:
	        // A null bundle, as when there is no saved state, makes the restore path do nothing.
	        if (bundle != null) {
	            Parcelable parcelable;
	            // From API 34 the typed BundleCompat lookup is used; older releases read the
	            // untyped value and keep it only if it is a Parcelable, so a missing key or
	            // another type yields null.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
	                parcelable = androidx.core.os.BundleCompat.getParcelable(bundle, "state", Parcelable.class);
	            }
	            else {
	                final Object state = bundle.getParcelable("state");
	                if (!Parcelable.class.isInstance(state)) {
	                    parcelable = null;
	                }
	                else {
	                    parcelable = (Parcelable)state;
	                }
	            }
	            final TextView bodyView2 = this.fragment.bodyView;
	            if (bodyView2 == null) {
	                f9.e_2.y0("bodyView");
	                throw null;
	            }
	            else {
	                // The fragment is detached as a text watcher while the state is restored, so
	                // the text set by onRestoreInstanceState does not reach its watcher callbacks,
	                // and is attached again afterwards.
	                bodyView2.removeTextChangedListener(this.fragment);
	                final TextView bodyView3 = this.fragment.bodyView;
	                if (bodyView3 == null) {
	                    f9.e_2.y0("bodyView");
	                    throw null;
	                }
	                else {
	                    bodyView3.onRestoreInstanceState(parcelable);
	                    final TextView bodyView4 = this.fragment.bodyView;
	                    if (bodyView4 != null) {
	                        bodyView4.addTextChangedListener(this.fragment);
	                        return;
	                    }
	                    f9.e_2.y0("bodyView");
	                    throw null;
	                }
	            }
	        }
	        return;
    	}
    }
    
    @Override
    public final Object invoke(final Object o) {
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.action) {
    	    case 0:
	        {
	            this.handleState((Bundle)o);
	            return unit;
	        }
	    default:
	        {
	            this.handleState((Bundle)o);
	            return unit;
	        }
    	}
    }
}
