package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The screens rest on fragments reaching their container and resuming, dialogs showing and lists binding rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentHostTest {
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // as a layout declares it: <FragmentContainerView android:id="@+id/container" android:name="...">
            setContentView(new FragmentContainerView(this, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.id, "@+id/container")
                    .addAttribute(android.R.attr.name, ListFragment.class.getName()).build()));
        }
    }

    public static class ListFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText("row " + position);
                }

                @Override
                public int getItemCount() {
                    return 3;
                }
            });
            return list;
        }
    }

    public static class ConfirmDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new android.app.AlertDialog.Builder(requireContext()).setMessage("sure?").create();
        }
    }

    @Test
    public void fragmentDeclaredInLayoutIsResumedAndItsListBindsRows() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);

        assertEquals(Lifecycle.State.RESUMED, fragment.getLifecycle().getCurrentState());
        RecyclerView list = (RecyclerView) fragment.requireView();
        assertSame(controller.get().findViewById(R.id.container), list.getParent());
        assertEquals(3, list.getChildCount());
        assertEquals("row 2", ((TextView) list.getChildAt(2)).getText().toString());

        controller.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, fragment.getLifecycle().getCurrentState());
        assertNull(fragment.getView());
    }

    @Test
    public void dialogShownByChildManagerShowsAndGoesOnDismiss() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ConfirmDialog dialog = new ConfirmDialog();

        dialog.show(host.getChildFragmentManager(), "confirm");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(host, dialog.getParentFragment());

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getChildFragmentManager().findFragmentByTag("confirm"));
    }
}
