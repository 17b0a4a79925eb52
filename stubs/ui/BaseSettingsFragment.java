/**
 * Stand-in for androidx.preference.PreferenceFragmentCompat (AAR-only library), under the name and
 * obfuscated members the app uses: p0 = its PreferenceManager, q0 = the list of preferences,
 * h0 = onCreatePreferences (run from onCreate), P/R/S = onResume/onStart/onStop, T(View, Bundle) =
 * onViewCreated, a0 = requireContext, r0 = has preferences, s0 = view made, u0 = handler whose
 * message 1 shows the preferences of p0.screen in the list (title, summary; a tap opens the setting).
 * As the Hilt base of the app's fragment, generatedComponent() gives its fragment component.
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

public abstract class BaseSettingsFragment extends Fragment implements GeneratedComponentManager<Object> {
    public boolean T;
    public PreferenceManager p0;
    public RecyclerView q0;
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

    public Context a0() {
        return requireContext();
    }

    public void P() {
        T = true;
    }

    public void R() {
        T = true;
    }

    public void S() {
        T = true;
    }

    public void T(View view, Bundle savedInstanceState) {
        if (r0) {
            bindPreferences();
        }
        s0 = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p0 = new PreferenceManager(requireContext());
        Bundle args = getArguments();
        h0(args == null ? null : args.getString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        q0 = new RecyclerView(inflater.getContext());
        q0.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return q0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        T(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        R();
    }

    @Override
    public void onResume() {
        super.onResume();
        P();
    }

    @Override
    public void onStop() {
        super.onStop();
        S();
    }

    @Override
    public void onDestroyView() {
        u0.removeMessages(1);
        if (summaryUpdater != null) {
            p0.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(summaryUpdater);
            summaryUpdater = null;
        }
        q0 = null;
        s0 = false;
        super.onDestroyView();
    }

    private void bindPreferences() {
        PreferenceGroup screen = p0.screen;
        if (q0 == null || screen == null) {
            return;
        }
        RowAdapter adapter = new RowAdapter(screen);
        q0.setAdapter(adapter);
        if (summaryUpdater == null) {
            summaryUpdater = (preferences, key) -> {
                if (q0 != null && q0.getAdapter() != null) {
                    q0.getAdapter().notifyDataSetChanged();
                }
            };
            p0.getSharedPreferences().registerOnSharedPreferenceChangeListener(summaryUpdater);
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
