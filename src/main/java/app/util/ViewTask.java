/*
 * Runs one of three deferred actions, chosen by kind, against target with the integer arg. Kind 0
 * passes arg to j on an n6.b_2 target, and kind 1 passes the view held by a SideSheetBehavior to
 * its t method. Every other kind refreshes a NotepadFragment for the destination id in arg: it
 * sets the empty-state icon, rebuilds the toolbar menu and logs a screen_view event. Each kind
 * must be paired with a target of the matching type, or the cast in run throws ClassCastException.
 */
package app.util;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talnodex.notepad.R;
import com.talnodex.notepad.ui.NotepadFragment;

import analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTask implements Runnable
{
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * The parameter order is arg, kind, target, which differs from the field order.
     */
    public ViewTask(int arg, int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    // Runs the deferred action selected by kind against target, passing arg.
    @Override
    public final void run()
    {
        switch (this.kind) {
            case 0:
                ((n6.b_2) this.target).j(this.arg);
                break;
            case 1:
                SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) this.target;
                View view = behavior.o.get();
                // When get returns null, the task does nothing.
                if (view != null) {
                    behavior.t(view, this.arg, false);
                }
                break;
            // Any kind other than 0 or 1 lands here, so target must be a NotepadFragment.
            default:
                NotepadFragment fragment = (NotepadFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView v = fragment.emptyView;
                // If emptyView was never set, the task throws UninitializedPropertyAccessException
                // before changing anything.
                if (v == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                    throw null;
                }
                // Maps the destination id to the top icon of the empty view. For example,
                // R.id.trash puts ic_trash_black_48dp above the text, while an unknown id passes 0
                // and leaves no top icon.
                v.setCompoundDrawablesRelativeWithIntrinsicBounds(0, this.arg == R.id.notes ? R.drawable.ic_notes_black_48dp : (this.arg == R.id.reminders ? R.drawable.ic_reminders_black_48dp : (this.arg == R.id.archives ? R.drawable.ic_archives_black_48dp : (this.arg == R.id.trash ? R.drawable.ic_trash_black_48dp : (this.arg == R.id.search ? R.drawable.ic_search_black_48dp : 0)))), 0, 0);
                // requireViewById throws if the activity has no R.id.toolbar.
                final MaterialToolbar toolbar = androidx.core.app.ActivityCompat.requireViewById(fragment.requireActivity(), R.id.toolbar);
                Intrinsics.checkNotNullExpressionValue(toolbar, "requireViewById(...)");
                toolbar.invalidateMenu();
                // Log a screen view named after the selected destination.
                FirebaseAnalytics analytics = Analytics.getAnalytics();
                events.ParamsHolder params = new events.ParamsHolder(8);
                Bundle bundle = params.bundle;
                // Uses the same id set as the icon mapping above, and an unmatched id logs an
                // empty screen_name, so add any new destination to both chains.
                if (this.arg == R.id.notes) {
                    bundle.putString("screen_name", "Notes");
                } else if (this.arg == R.id.reminders) {
                    bundle.putString("screen_name", "Reminders");
                } else if (this.arg == R.id.archives) {
                    bundle.putString("screen_name", "Archives");
                } else if (this.arg == R.id.trash) {
                    bundle.putString("screen_name", "Trash");
                } else if (this.arg == R.id.search) {
                    bundle.putString("screen_name", "Search");
                } else {
                    bundle.putString("screen_name", "");
                }
                analytics.logEvent("screen_view", bundle);
                break;
        }
    }
}
