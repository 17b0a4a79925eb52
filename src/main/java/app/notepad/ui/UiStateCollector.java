/*
 * Pushes each flow value into one of three fragments, chosen by kind. Kind 0 shows product details
 * on an AboutFragment. Kind 1 loads a note's body, color and reminder into a NoteFragment, or
 * closes it when the note is null. Any other kind swaps a new Cursor into a NotepadFragment's list
 * adapter. Each branch casts both the fragment and the value, so kind must match the fragment type
 * and the flow's element type, or a ClassCastException follows.
 */
package app.notepad.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.appbar.MaterialToolbar;
import com.talnodex.notepad.R;
import com.talnodex.notepad.ui.AboutFragment;
import com.talnodex.notepad.ui.NoteFragment;
import com.talnodex.notepad.ui.NotepadFragment;

public final class UiStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final androidx.fragment.app.Fragment fragment;

    public UiStateCollector(int kind, androidx.fragment.app.Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        androidx.fragment.app.Fragment target = fragment;
        switch (kind) {
            case 0:
                AboutFragment fragment = (AboutFragment) target;
                int unset = AboutFragment.UNSET;
                com.android.billingclient.api.ProductDetails iap = (com.android.billingclient.api.ProductDetails) value;
                fragment.updatePurchaseView(iap);
                return unit;
            case 1:
                NoteFragment fragment2 = (NoteFragment) target;
                ContentValues note = (ContentValues) value;
                Activity activity = fragment2.requireActivity();
                // Integer resource, halved below to give the smallest length limit of the body
                // field.
                int fieldSize = fragment2.getResources().getInteger(R.integer.transaction_buffer_size);
                // A null note takes the else branch, which shows the deleted message and finishes
                // the host activity.
                if (note != null) {
                    String body = note.getAsString ("body");

                    Integer newColor = note.getAsInteger("color");

                    Long alarm = note.getAsLong("alarm");

                    // Update UI state.
                    TextView textView = fragment2.bodyView;
                    if (textView == null) {
                        f9.e_2.y0("bodyView");
                        throw null;
                    }
                    // The fragment is removed as a text watcher while the body is replaced and
                    // added back after, so loading the stored text is never reported to it as a
                    // user edit.
                    textView.removeTextChangedListener (fragment2);
                    TextView textView2 = fragment2.bodyView;
                    if (textView2 == null) {
                        f9.e_2.y0("bodyView");
                        throw null;
                    }
                    // setTextKeepState keeps the cursor and scroll position where possible instead
                    // of resetting them.
                    textView2.setTextKeepState(body);
                    TextView textView3 = fragment2.bodyView;
                    if (textView3 == null) {
                        f9.e_2.y0("bodyView");
                        throw null;
                    }
                    InputFilter.LengthFilter[] lengthFilterArr = new InputFilter.LengthFilter[1];
                    int halfBufferSize = fieldSize / 2;
                    TextView textView4 = fragment2.bodyView;
                    if (textView4 == null) {
                        f9.e_2.y0("bodyView");
                        throw null;
                    }
                    // The limit is the larger of half the buffer and the current length, so it
                    // never falls below the loaded text: a buffer of 2000 and a 1500-character
                    // body give 1500.
                    lengthFilterArr[0] = new InputFilter.LengthFilter(Math.max(halfBufferSize, textView4.length()));
                    textView3.setFilters(lengthFilterArr);
                    TextView textView5 = fragment2.bodyView;
                    if (textView5 == null) {
                        f9.e_2.y0("bodyView");
                        throw null;
                    }
                    textView5.addTextChangedListener (fragment2);

                    f9.e_2.k(newColor);
                    fragment2.applyColor (newColor);
                    f9.e_2.k(alarm);
                    fragment2.updateReminderView(alarm);

                    TextView textView6 = fragment2.bodyView;
                    if (textView6 == null) {
                        f9.e_2.y0("bodyView");
                        throw null;
                    }
                    // For an empty body, a task is posted to the view's queue, so it runs after
                    // this emit returns.
                    if (textView6.length() == 0) {
                        View view = fragment2.bodyView;
                        if (view == null) {
                            f9.e_2.y0("bodyView");
                            throw null;
                        }
                        view.post(new androidx.activity.b_2(20, fragment2));
                    }
                    // Marks the options menu as changed so it is rebuilt for the newly loaded
                    // note.
                    activity.invalidateOptionsMenu();
                } else {
                    // Finish activity.
                    Toast.makeText(activity, R.string.deleted, Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return unit;
            default:
                NotepadFragment fragment3 = (NotepadFragment) target;
                Cursor cursor = (Cursor) value;
                // Swap cursor.
                NoteListAdapter adapter = fragment3.adapter;
                if (adapter == null) {
                    f9.e_2.y0("adapter");
                    throw null;
                }

                if (!f9.e_2.d(cursor, adapter.cursor)) {
                    // The old cursor stays open until the adapter points at the new one and has
                    // been notified, and only then is closed, so the list never reads a closed
                    // cursor.
                    Cursor prevCursor = adapter.cursor;
                    adapter.cursor = cursor;

                    // Column indexes are looked up once per swap and cached on the adapter. A null
                    // cursor sets each to -1, and a cursor missing one of these columns throws
                    // IllegalArgumentException.
                    adapter.idColumn = cursor != null ? cursor.getColumnIndexOrThrow("_id") : -1;
                    adapter.titleColumn = cursor != null ? cursor.getColumnIndexOrThrow("body") : -1;
                    adapter.colorColumn = cursor != null ? cursor.getColumnIndexOrThrow("color") : -1;
                    adapter.alarmColumn = cursor != null ? cursor.getColumnIndexOrThrow("alarm") : -1;

                    adapter.notifyDataSetChanged();
                    if (prevCursor != null)
                        prevCursor.close();
                }

                // In the trash category the toolbar menu is invalidated on every new cursor, so
                // its items are rebuilt for the new list.
                int category = ((Number) fragment3.getViewModel().selectedCategory.getValue()).intValue();
                if (category == R.id.trash) {
                    View view = androidx.core.app.ActivityCompat.requireViewById(fragment3.requireActivity(), R.id.toolbar);
                    f9.e_2.m(view, "requireViewById(...)");
                    ((MaterialToolbar) view).invalidateMenu();
                }
                return unit;
        }
    }
}
