/*
 * Dialog that lists the colors from com.bumptech.glide.e_2.g() and reports the one tapped.
 * onCreateDialog builds the list, the adapter and the spacing. onStart copies the window decor
 * elevation into the adapter. onItemClick reads the color at the tapped position from g(),
 * notifies the parent fragment first or else the activity, and then dismisses.
 */
package app.notepad.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.talnodex.notepad.R;
import com.talnodex.support.widget.SupportRecyclerView;

/**
 * Dialog for setting card color
 */
public final class ColorPickerDialog extends androidx.appcompat.app.AppCompatDialogFragment
        implements listeners.OnItemClickListener {

    /**
     * Created in onCreateDialog. onStart uses it only when getDialog() is non-null, which means
     * onCreateDialog has already run.
     */
    public ColorListAdapter adapter;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decor = window.getDecorView();
                if (decor != null) {
                    float elevation = decor.getElevation();
                    adapter.elevation = elevation;
                }
            }
        }
    }

    @Override
    public void onItemClick(SupportRecyclerView parent, View view, int position, long id) {
        // The position indexes the same array the adapter was built from, so taps match the
        // swatches as long as g() keeps its order.
        int color = com.bumptech.glide.e_2.g()[position];
        androidx.fragment.app.Fragment fragment = getParentFragment();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (fragment instanceof ColorSelectedListener) {
            ((ColorSelectedListener) fragment).onColorSelected(color);
        } else if (activity instanceof ColorSelectedListener) {
            ((ColorSelectedListener) activity).onColorSelected(color);
        }
        // Dismisses even when no listener was found.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = requireContext();
        k5.b_2 builder = new k5.b_2(ctx);
        LayoutInflater inflater = LayoutInflater.from(builder.e());
        View content = inflater.inflate(R.layout.dialog_fragment_color_picker, null);

        SupportRecyclerView recyclerView = (SupportRecyclerView) androidx.core.view.ViewCompat.requireViewById(content, android.R.id.list);

        Context context = builder.e();
        f9.e_2.m(context, "getContext(...)");

        adapter = new ColorListAdapter(context, com.bumptech.glide.e_2.g());

        // Half the card margin, rounded. For example, a margin of 25 px gives 12.5, which rounds
        // to 13. The same value pads the list edges and spaces the items.
        float pad = getResources().getDimension(R.dimen.card_margin) / 2;
        int padding = kotlin.math.MathKt.roundToInt(pad);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new decoration.SpacingDecoration(padding));
        // Taps arrive in onItemClick.
        recyclerView.setOnItemClickListener(this);
        builder.n(content);
        return builder.c();
    }
}
