/**
 * Stand-in for androidx.preference.PreferenceFragmentCompat (AAR-only library), under the name and
 * obfuscated members the app uses: h0 = onCreatePreferences (run from onCreate), r0 = has
 * preferences, s0 = view made, u0 = handler whose message 1 shows the preferences of the
 * preference manager's screen in the list (title, summary; a tap opens the setting), mCalled =
 * the flag a lifecycle method sets when it has run. As the Hilt base of the app's fragment,
 * generatedComponent() gives its fragment component.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.preference.PreferenceManager;

/**
 * Runs h0 in onCreate with the root key from the arguments, builds a plain vertical RecyclerView
 * in onCreateView, and lists the preference manager's screen once the view exists and r0 is set,
 * or when message 1 reaches u0. After the first bind, a shared-preferences listener redraws every
 * row on any change, until onDestroyView unregisters it and drops the list.
 */
public abstract class BaseSettingsFragment extends Fragment implements GeneratedComponentManager<Object> {
    public boolean mCalled;
    private PreferenceManager preferenceManager;
    private RecyclerView listView;
    public boolean r0;
    public boolean s0;
    public final Handler u0 = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            bindPreferences();
        }
        return true;
    });
    private SharedPreferences.OnSharedPreferenceChangeListener summaryUpdater;
    private FragmentComponentManager componentManager;

    public abstract void h0(String rootKey);

    @Override
    public Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new FragmentComponentManager(this);
        }
        return componentManager.generatedComponent();
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public RecyclerView getListView() {
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(requireContext());
        Bundle args = getArguments();
        h0(args == null ? null : args.getString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (r0) {
            bindPreferences();
        }
        s0 = true;
    }

    @Override
    public void onDestroyView() {
        u0.removeMessages(1);
        if (summaryUpdater != null) {
            preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(summaryUpdater);
            summaryUpdater = null;
        }
        listView = null;
        s0 = false;
        super.onDestroyView();
    }

    private void bindPreferences() {
        PreferenceGroup screen = preferenceManager.screen;
        if (listView == null || screen == null) {
            return;
        }
        RowAdapter adapter = new RowAdapter(screen);
        listView.setAdapter(adapter);
        if (summaryUpdater == null) {
            summaryUpdater = (preferences, key) -> {
                if (listView != null && listView.getAdapter() != null) {
                    listView.getAdapter().notifyDataSetChanged();
                }
            };
            preferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(summaryUpdater);
        }
    }

    /** One row (title over summary) per preference of the screen. */
    private static final class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        private final PreferenceGroup screen;

        RowAdapter(PreferenceGroup screen) {
            this.screen = screen;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            Preference preference = screen.getPreference(position);
            holder.title.setText(preference.getTitle());
            holder.summary.setText(preference.getSummary());
            holder.summary.setVisibility(preference.getSummary() == null ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(v -> preference.performClick());
        }

        @Override
        public int getItemCount() {
            // Rows cover only the screen's direct children, hidden ones included, as plain title
            // and summary text, unlike PreferenceFragmentCompat's adapter, which flattens nested
            // groups, skips hidden preferences and inflates each preference's own layout and
            // widget.
            return screen.getPreferenceCount();
        }
    }

    private static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setClickable(true);
            title = new TextView(context);
            title.setTextAppearance(android.R.style.TextAppearance_Medium);
            summary = new TextView(context);
            row.addView(title);
            row.addView(summary);
        }
    }
}
