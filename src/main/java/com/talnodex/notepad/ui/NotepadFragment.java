/*
 * Hosts the note list for one category (notes, reminders, archives, trash or search) read from
 * NotepadViewModel, and turns toolbar items, item clicks and multi-select actions into view-model
 * or repository calls. Setup runs in lifecycle order: onAttach injects two AppearanceSettings
 * once, onCreate hands them to a NoteListAdapter, and onViewCreated wires that adapter, an empty
 * view, swipe handling and modal multi-choice onto the SupportRecyclerView before starting a task
 * in the view's lifecycle scope. The category value decides the analytics screen name, the
 * empty-view icon, which toolbar items show and which contextual actions show. Checked ids flow
 * from the recycler into archive, unarchive, trash, restore, recolor or delete calls, and
 * finishActionMode then ends the selection through the shared actionMode field.
 */
package com.talnodex.notepad.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelFactoryProvider;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import callbacks.OpenDocumentCallback;

import androidx.core.content.ContentValuesKt;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talnodex.notepad.NoteActivity;
import com.talnodex.support.widget.SupportRecyclerView;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.billing.DriveNotesSync;
import app.billing.SettingsRepository;

import decoration.SpacingDecoration;

import app.notepad.observers.ComponentImpl;

import events.ParamsHolder;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;

import listeners.ActionModeCallback;
import listeners.OnItemClickListener;

import app.notepad.ui.ActionClickListener;
import app.notepad.ui.ActivityCreationExtrasProvider;
import app.notepad.ui.ColorPickerDialog;
import app.notepad.ui.ColorSelectedListener;
import app.notepad.ui.DeleteConfirmListener;
import app.notepad.ui.NoteListAdapter;
import app.notepad.ui.NoteTouchCallback;
import app.notepad.ui.NotepadFragmentLaunchTask;

import work.system.DaoHelper;

import app.remote.NotepadScheduler;

import settings.about.AppearanceSettings;

import util.Checks;

import androidx.fragment.app.FragmentViewModelLazyKt;

/**
 * Implements six interfaces so one object acts as toolbar menu provider, multi-choice action-mode
 * listener, item-click listener, color-selection and delete-confirmation listener, and Hilt
 * component holder; the callbacks all read the same recyclerView, adapter and view model.
 */
public final class NotepadFragment extends Fragment implements MenuProvider, ActionModeCallback, OnItemClickListener, ColorSelectedListener, DeleteConfirmListener, GeneratedComponentManager<Object> {
    /**
     * Built in onCreate, so it exists before any view and is reused when onViewCreated attaches it
     * to a newly created recycler.
     */
    public NoteListAdapter adapter;
    /**
     * Assigned in onViewCreated; every later use is preceded by a null check that throws through
     * Checks if the view has not been set up yet.
     */
    public SupportRecyclerView recyclerView;
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; finishActionMode uses it
     * to end the current selection and does nothing when it is null.
     */
    public ActionMode actionMode;
    public TextView emptyView;
    /**
     * Resolved lazily on the first getViewModel call, so nothing is created until a callback first
     * reads the category or issues an action.
     */
    public final ViewModelLazy viewModelDelegate;
    public final ActivityResultLauncher openDocumentLauncher;
    /**
     * Volatile because generatedComponent reads it outside the lock in its double-checked
     * creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Built at most once by ensureContextWrapper and returned by the overridden getContext.
     */
    public ContextWrapper contextWrapper;
    /**
     * Holds the FragmentGetContextFix flag read together with the wrapper; getContext returns null
     * before attach only while this is false.
     */
    public boolean hiltContextAvailable;
    /**
     * Shared by both onAttach overloads so the settings are injected once per instance even if
     * both overloads run.
     */
    public boolean injected = false;
    public static final int INITIAL_VALUE = 0;
    /**
     * Both settings objects come from the same SettingsRepository and differ only by the int
     * passed with it (1 here, 2 for the typeface one); NoteListAdapter receives both.
     */
    public AppearanceSettings getTextSizeUseCase;
    public AppearanceSettings getTypefaceUseCase;

    public NotepadFragment() {
        // Passing the layout id lets the default onCreateView inflate fragment_notepad, which must
        // contain the list and empty views looked up in onViewCreated.
        super(com.talnodex.notepad.R.layout.fragment_notepad);

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the fragment is created; the result of the document picker goes to
        // OpenDocumentCallback.
        openDocumentLauncher = registerForActivityResult(contract, new OpenDocumentCallback(16, this));
        viewModelDelegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(NotepadViewModel.class), new FragmentViewModelFactoryProvider(1, this), new ActivityCreationExtrasProvider(this, 2), new FragmentViewModelFactoryProvider(2, this));
    }

    /**
     * Creates the Hilt context wrapper the first time it is needed; once contextWrapper is set,
     * further calls from onAttach or getContext do nothing.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext() rather than getContext(), because the overridden getContext
            // calls this method and would otherwise recurse.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The Activity overload checks that a re-attach targets the same activity the wrapper was
     * built for; on first attach the wrapper is null, so the check passes.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        // The wrapper must exist before generatedComponent is asked for the component.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The component is cast to ComponentImpl so the singleton SettingsRepository provider
            // can be reached directly.
            ComponentImpl component = (ComponentImpl) this.generatedComponent();
            this.getTextSizeUseCase = new AppearanceSettings((SettingsRepository) component.singletonComponent.settingsRepositoryProvider.get(), 1);
            this.getTypefaceUseCase = new AppearanceSettings((SettingsRepository) component.singletonComponent.settingsRepositoryProvider.get(), 2);
        }
    }

    /**
     * Same injection as the Activity overload but without the same-activity check; whichever
     * overload runs first flips injected, so the settings are built once.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ComponentImpl component = (ComponentImpl) this.generatedComponent();
            this.getTextSizeUseCase = new AppearanceSettings((SettingsRepository) component.singletonComponent.settingsRepositoryProvider.get(), 1);
            this.getTypefaceUseCase = new AppearanceSettings((SettingsRepository) component.singletonComponent.settingsRepositoryProvider.get(), 2);
        }
    }

    /**
     * Requires injection to have finished: if either settings field is still null the Checks
     * helper throws, so the adapter is only built with both present.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext goes through the overridden getContext, so the adapter receives the Hilt
        // wrapper, not the raw host context.
        Context context = this.requireContext();
        if (getTextSizeUseCase == null) {
            Checks.throwUninitializedPropertyAccessException("getTextSizeUseCase");
            throw null;
        }
        if (getTypefaceUseCase == null) {
            Checks.throwUninitializedPropertyAccessException("getTypefaceUseCase");
            throw null;
        }
        adapter = new NoteListAdapter(context, this.getTextSizeUseCase, this.getTypefaceUseCase);
    }

    /**
     * Clones the inflater into a Hilt context wrapper so views inflated for this fragment see the
     * wrapped context rather than the plain activity.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Logs a screen_view event every time the fragment resumes, naming the screen after the
     * current category; a category id with no match logs an empty screen_name.
     */
    @Override
    public final void onResume() {
        super.onResume();

        FirebaseAnalytics analytics = Analytics.getAnalytics();
        ParamsHolder builder = new ParamsHolder(8);
        // The category is read as a boxed value and converted through Number, so it must hold an
        // integer when the fragment resumes.
        int category = ((Number) getViewModel().category.getValue()).intValue();
        if (category == com.talnodex.notepad.R.id.notes) {
            builder.bundle.putString("screen_name", "Notes");
        } else if (category == com.talnodex.notepad.R.id.reminders) {
            builder.bundle.putString("screen_name", "Reminders");
        } else if (category == com.talnodex.notepad.R.id.archives) {
            builder.bundle.putString("screen_name", "Archives");
        } else if (category == com.talnodex.notepad.R.id.trash) {
            builder.bundle.putString("screen_name", "Trash");
        } else if (category == com.talnodex.notepad.R.id.search) {
            builder.bundle.putString("screen_name", "Search");
        } else {
            builder.bundle.putString("screen_name", "");
        }
        analytics.logEvent("screen_view", builder.bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");

        // The toolbar is looked up in the host activity, not in this fragment's view; tying the
        // provider to the view lifecycle owner removes it when the view is destroyed, so recreated
        // views do not add duplicate menu items.
        View toolbarView = ActivityCompat.requireViewById(this.requireActivity(), com.talnodex.notepad.R.id.toolbar);
        Checks.checkNotNullExpressionValue(toolbarView, "requireViewById(...)");
        MaterialToolbar materialToolbar = (MaterialToolbar) toolbarView;
        materialToolbar.addMenuProvider(this, this.getViewLifecycleOwner());

        // The layout must use android.R.id.list and android.R.id.empty; requireViewById throws if
        // either is missing.
        View listView = ViewCompat.requireViewById(view, android.R.id.list);
        Checks.checkNotNullExpressionValue(listView, "requireViewById(...)");
        recyclerView = (SupportRecyclerView) listView;

        View emptyView = ViewCompat.requireViewById(view, android.R.id.empty);
        Checks.checkNotNullExpressionValue(emptyView, "requireViewById(...)");
        this.emptyView = (TextView) emptyView;

        // Swipe and drag gestures are handled by NoteTouchCallback, which receives this fragment
        // so it can reach its state.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new NoteTouchCallback(this));
        SupportRecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        itemTouchHelper.attachToRecyclerView(recyclerView);

        TextView emptyView2 = this.emptyView;
        if (emptyView2 == null) {
            Checks.throwUninitializedPropertyAccessException("emptyView");
            throw null;
        }
        int category = ((Number) getViewModel().category.getValue()).intValue();
        // Picks the empty-view icon from the category, for example the archives id gives
        // ic_archives_black_48dp; an unmatched category gives 0.
        int drawableRes = (category == com.talnodex.notepad.R.id.notes) ? com.talnodex.notepad.R.drawable.ic_notes_black_48dp : (category == com.talnodex.notepad.R.id.reminders) ? com.talnodex.notepad.R.drawable.ic_reminders_black_48dp : (category == com.talnodex.notepad.R.id.archives) ? com.talnodex.notepad.R.drawable.ic_archives_black_48dp : (category == com.talnodex.notepad.R.id.trash) ? com.talnodex.notepad.R.drawable.ic_trash_black_48dp : (category == com.talnodex.notepad.R.id.search) ? com.talnodex.notepad.R.drawable.ic_search_black_48dp : 0;
        // Only the top slot gets an icon; a resource id of 0 leaves the top drawable empty.
        emptyView2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableRes, 0, 0);

        float cardMargin = this.getResources().getDimension(com.talnodex.notepad.R.dimen.card_margin);
        // Padding is half the card margin, rounded: a 15px margin gives 7.5 and roundToInt yields
        // 8, while 16px gives exactly 8. The same value is passed to SpacingDecoration below.
        int recyclerViewPadding = MathKt.roundToInt(cardMargin / 2);
        SupportRecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView2.setPadding(recyclerViewPadding, recyclerViewPadding, recyclerViewPadding, recyclerViewPadding);

        SupportRecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Declares that the recycler's own size does not depend on adapter contents, so content
        // changes do not force a full relayout.
        recyclerView3.setHasFixedSize(true);

        SupportRecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        NoteListAdapter adapter = this.adapter;
        if (adapter == null) {
            Checks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView4.setAdapter(adapter);

        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView5.addItemDecoration(new SpacingDecoration(recyclerViewPadding));

        SupportRecyclerView recyclerView6 = this.recyclerView;
        if (recyclerView6 == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        TextView emptyView3 = this.emptyView;
        if (emptyView3 == null) {
            Checks.throwUninitializedPropertyAccessException("emptyView");
            throw null;
        }
        recyclerView6.setEmptyView(emptyView3);

        SupportRecyclerView recyclerView7 = this.recyclerView;
        if (recyclerView7 == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // This fragment receives item taps through onItemClick, which opens the tapped note.
        recyclerView7.setOnItemClickListener(this);

        SupportRecyclerView recyclerView8 = this.recyclerView;
        if (recyclerView8 == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Modal multiple choice with this fragment as the multi-choice listener is how
        // onCreateActionMode, onPrepareActionMode and onActionItemClicked below receive the
        // current selection.
        recyclerView8.setChoiceMode(SupportRecyclerView.CHOICE_MODE_MULTIPLE_MODAL);

        SupportRecyclerView recyclerView9 = this.recyclerView;
        if (recyclerView9 == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView9.setMultiChoiceModeListener(this);

        SupportRecyclerView recyclerView10 = this.recyclerView;
        if (recyclerView10 == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        Checks.configureRecycler(recyclerView10, 15);

        // The task runs in the view lifecycle scope, so it is cancelled when this view is
        // destroyed and started again for each new view.
        Checks.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), null, new NotepadFragmentLaunchTask(this, null), 3);
    }

    /**
     * Shows open_from only for notes and empty_trash only for a non-empty trash; every other
     * category hides both.
     */
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Checks.checkNotNullParameter(menu, "menu");
        Checks.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(com.talnodex.notepad.R.menu.fragment_notepad, menu);
        int category = ((Number) getViewModel().category.getValue()).intValue();
        if (category == com.talnodex.notepad.R.id.notes) {
            MenuItem openFromItem = menu.findItem(com.talnodex.notepad.R.id.open_from);
            openFromItem.setVisible(true);
            MenuItem emptyTrashItem = menu.findItem(com.talnodex.notepad.R.id.empty_trash);
            emptyTrashItem.setVisible(false);
        } else if (category == com.talnodex.notepad.R.id.trash) {
            NoteListAdapter adapter = this.adapter;
            if (adapter == null) {
                Checks.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The trash count is taken when the menu is created, for example 0 hides empty_trash
            // and 4 shows it.
            int trashSize = adapter.getItemCount();
            MenuItem openFromItem = menu.findItem(com.talnodex.notepad.R.id.open_from);
            openFromItem.setVisible(false);
            MenuItem emptyTrashItem = menu.findItem(com.talnodex.notepad.R.id.empty_trash);
            emptyTrashItem.setVisible(trashSize > 0);
        } else {
            MenuItem openFromItem = menu.findItem(com.talnodex.notepad.R.id.open_from);
            openFromItem.setVisible(false);
            MenuItem emptyTrashItem = menu.findItem(com.talnodex.notepad.R.id.empty_trash);
            emptyTrashItem.setVisible(false);
        }
    }

    /**
     * Left empty because all visibility is decided in onCreateMenu.
     */
    @Override
    public final void onPrepareMenu(Menu menu) {
    }

    /**
     * Deletes either the checked notes or, when nothing is checked, every note currently in the
     * adapter, then ends the selection.
     */
    @Override
    public final void onDeleteConfirmed() {
        long[] idArray = null;
        SupportRecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }

        // With an active selection only the checked ids are deleted; with none, the else branch
        // collects every listed id, which is how an empty-trash confirmation without a selection
        // removes the whole list.
        int checkedCount = recyclerView.getCheckedItemCount();
        if (checkedCount > 0) {
            idArray = this.recyclerView.getCheckedItemIds();
        } else {
            NoteListAdapter adapter = this.adapter;
            if (adapter == null) {
                Checks.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            int size = adapter.getItemCount();
            idArray = new long[size];

            // Copies ids by position: an adapter of 3 items with ids 12, 5 and 30 yields the array
            // [12, 5, 30].
            int index = 0;
            while (index < size) {
                long itemId = adapter.getItemId(index);
                idArray[index++] = itemId;
            }
        }

        Checks.checkNotNull(idArray);

        NotepadViewModel vm = getViewModel();
        // The ids feed both the selection built by DaoHelper for the repository delete and the
        // scheduler call, so both see the same set.
        final long[] ids = Arrays.copyOf(idArray, idArray.length);
        Checks.checkNotNullParameter(ids, "ids");
        DaoHelper helper = new DaoHelper(19, null);
        helper.whereIds(Arrays.copyOf(ids, ids.length));
        String selection = helper.toStringOrNull();
        String[] selectionArgs = helper.toArrayOrNull();
        DriveNotesSync.delete(vm.notepadRepository, selection, selectionArgs);
        // The scheduler receives the same ids after the repository delete, with 0L passed as its
        // first value.
        NotepadScheduler.scheduleDeletions(vm.context, 0L, Arrays.copyOf(ids, ids.length));
        // Ends the selection after the delete is issued; when no action mode is open this does
        // nothing.
        finishActionMode();
    }

    /**
     * Writes the picked color into every checked note, ends the selection and logs the choice.
     */
    @Override
    public final void onColorSelected(int color) {
        SupportRecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }

        // The selection is still active here because the color action leaves the action mode open
        // while the picker is shown.
        long[] checkedIds = recyclerView.getCheckedItemIds();
        Checks.checkNotNullExpressionValue(checkedIds, "getCheckedItemIds(...)");
        NotepadViewModel vm = getViewModel();

        final long[] ids = Arrays.copyOf(checkedIds, checkedIds.length);

        Checks.checkNotNullParameter(ids, "ids");
        // Only the color column is changed; other note fields are left as they are.
        ContentValues values = ContentValuesKt.contentValuesOf(new Pair<>("color", color));

        DaoHelper helper = new DaoHelper(19, null);
        helper.whereIds(Arrays.copyOf(ids, ids.length));
        String selection = helper.toStringOrNull();
        String[] selectionArgs = helper.toArrayOrNull();
        // The update is limited to the checked ids through the selection and arguments built by
        // DaoHelper.
        DriveNotesSync.update(vm.notepadRepository, values, selection, selectionArgs);

        finishActionMode();

        FirebaseAnalytics analytics = Analytics.getAnalytics();
        ParamsHolder builder = new ParamsHolder(8);
        builder.bundle.putString("content_type", "color");
        // The color is logged as unsigned lowercase hex without leading zeros: 0xFFFF0000 becomes
        // "ffff0000", 0x0000FF becomes "ff".
        String hexColor = Integer.toHexString(color);
        Checks.checkNotNullExpressionValue(hexColor, "toHexString(...)");
        builder.bundle.putString("item_id", hexColor);
        analytics.logEvent("select_content", builder.bundle);
    }

    /**
     * Handles the two fragment menu items and returns false for any other id so other handlers can
     * take it.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Checks.checkNotNullParameter(menuItem, "menuItem");
        int id = menuItem.getItemId();
        if (id == com.talnodex.notepad.R.id.open_from) {
            // Asks the system picker for an openable plain-text document; the result goes to the
            // launcher registered in the constructor.
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.setType("text/plain");
            intent.addCategory("android.intent.category.OPENABLE");
            try {
                this.openDocumentLauncher.launch(intent, null);
            } catch (Exception e) {
                Checks.getCrashlytics().recordException(e);
                Context context = this.requireContext();
                Toast.makeText(context, com.talnodex.notepad.R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == com.talnodex.notepad.R.id.empty_trash) {
            NoteListAdapter adapter = this.adapter;
            if (adapter == null) {
                Checks.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            int trashSize = adapter.getItemCount();
            // Shows the count dialog with the current trash size, as a child fragment so it
            // follows this fragment's lifecycle.
            NotepadScheduler.newCountFragment(trashSize).show(this.getChildFragmentManager(), null);
            return true;
        }
        return false;
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    /**
     * Opens the tapped note in NoteActivity, passing its adapter id as the "id" extra.
     */
    @Override
    public final void onItemClick(SupportRecyclerView parent, View view, int position, long id) {
        Checks.checkNotNullParameter(parent, "parent");
        Checks.checkNotNullParameter(view, "view");

        Context context = this.requireContext();
        int width = view.getWidth();
        int height = view.getHeight();
        // The animation starts at the tapped view's own origin and size, so the editor appears to
        // grow out of the tapped item.
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, width, height);

        Intent noteIntent = new Intent(context, NoteActivity.class);
        noteIntent.putExtra("id", id);
        this.startActivity(noteIntent, activityOptionsCompat.toBundle());
    }

    /**
     * Stores the mode so finishActionMode can end it later, and inflates the contextual menu;
     * returning true lets the action mode start.
     */
    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Checks.checkNotNullParameter(mode, "mode");
        Checks.checkNotNullParameter(menu, "menu");
        this.actionMode = mode;
        mode.getMenuInflater().inflate(com.talnodex.notepad.R.menu.fragment_notepad_contextual, menu);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Checks.checkNotNullParameter(mode, "mode");
        Checks.checkNotNullParameter(menu, "menu");

        SupportRecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        int checkedCount = recyclerView.getCheckedItemCount();
        // The title is the number of checked items, for example "3" for three selected notes.
        mode.setTitle(String.valueOf(checkedCount));

        // Notes and reminders show archive and move_to_trash; archives shows unarchive and
        // move_to_trash; trash shows restore_from_trash and delete; search hides all five; any
        // other category leaves the menu as inflated.
        int category = ((Number) getViewModel().category.getValue()).intValue();

        if (category == com.talnodex.notepad.R.id.notes) {
            MenuItem archiveItem = menu.findItem(com.talnodex.notepad.R.id.archive);
            archiveItem.setVisible(true);
            MenuItem unarchiveItem = menu.findItem(com.talnodex.notepad.R.id.unarchive);
            unarchiveItem.setVisible(false);
            MenuItem trashItem = menu.findItem(com.talnodex.notepad.R.id.move_to_trash);
            trashItem.setVisible(true);
            MenuItem restoreItem = menu.findItem(com.talnodex.notepad.R.id.restore_from_trash);
            restoreItem.setVisible(false);
            MenuItem deleteItem = menu.findItem(com.talnodex.notepad.R.id.delete);
            deleteItem.setVisible(false);
        } else if (category == com.talnodex.notepad.R.id.reminders) {
            MenuItem archiveItem = menu.findItem(com.talnodex.notepad.R.id.archive);
            archiveItem.setVisible(true);
            MenuItem unarchiveItem = menu.findItem(com.talnodex.notepad.R.id.unarchive);
            unarchiveItem.setVisible(false);
            MenuItem trashItem = menu.findItem(com.talnodex.notepad.R.id.move_to_trash);
            trashItem.setVisible(true);
            MenuItem restoreItem = menu.findItem(com.talnodex.notepad.R.id.restore_from_trash);
            restoreItem.setVisible(false);
            MenuItem deleteItem = menu.findItem(com.talnodex.notepad.R.id.delete);
            deleteItem.setVisible(false);
        } else if (category == com.talnodex.notepad.R.id.archives) {
            MenuItem archiveItem = menu.findItem(com.talnodex.notepad.R.id.archive);
            archiveItem.setVisible(false);
            MenuItem unarchiveItem = menu.findItem(com.talnodex.notepad.R.id.unarchive);
            unarchiveItem.setVisible(true);
            MenuItem trashItem = menu.findItem(com.talnodex.notepad.R.id.move_to_trash);
            trashItem.setVisible(true);
            MenuItem restoreItem = menu.findItem(com.talnodex.notepad.R.id.restore_from_trash);
            restoreItem.setVisible(false);
            MenuItem deleteItem = menu.findItem(com.talnodex.notepad.R.id.delete);
            deleteItem.setVisible(false);
        } else if (category == com.talnodex.notepad.R.id.trash) {
            MenuItem archiveItem = menu.findItem(com.talnodex.notepad.R.id.archive);
            archiveItem.setVisible(false);
            MenuItem unarchiveItem = menu.findItem(com.talnodex.notepad.R.id.unarchive);
            unarchiveItem.setVisible(false);
            MenuItem trashItem = menu.findItem(com.talnodex.notepad.R.id.move_to_trash);
            trashItem.setVisible(false);
            MenuItem restoreItem = menu.findItem(com.talnodex.notepad.R.id.restore_from_trash);
            restoreItem.setVisible(true);
            MenuItem deleteItem = menu.findItem(com.talnodex.notepad.R.id.delete);
            deleteItem.setVisible(true);
        } else if (category == com.talnodex.notepad.R.id.search) {
            MenuItem archiveItem = menu.findItem(com.talnodex.notepad.R.id.archive);
            archiveItem.setVisible(false);
            MenuItem unarchiveItem = menu.findItem(com.talnodex.notepad.R.id.unarchive);
            unarchiveItem.setVisible(false);
            MenuItem trashItem = menu.findItem(com.talnodex.notepad.R.id.move_to_trash);
            trashItem.setVisible(false);
            MenuItem restoreItem = menu.findItem(com.talnodex.notepad.R.id.restore_from_trash);
            restoreItem.setVisible(false);
            MenuItem deleteItem = menu.findItem(com.talnodex.notepad.R.id.delete);
            deleteItem.setVisible(false);
        }

        // Returning true marks the menu as updated so the visibility changes take effect.
        return true;
    }

    /**
     * Dispatches a contextual action on the checked notes; returns false for ids it does not
     * handle.
     */
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Checks.checkNotNullParameter(mode, "mode");
        Checks.checkNotNullParameter(item, "item");

        int id = item.getItemId();
        boolean handled = false;

        // The action mode stays open so onColorSelected can still read the checked ids once a
        // color is picked.
        if (id == com.talnodex.notepad.R.id.color) {
            ColorPickerDialog dialog = new ColorPickerDialog();
            dialog.show(this.getChildFragmentManager(), null);
            handled = true;
        } else if (id == com.talnodex.notepad.R.id.archive) {
            SupportRecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Checks.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            // Ids are captured before finishActionMode, so the view-model call, the message count
            // and the undo listener all use the selection as it was.
            long[] checkedIds = recyclerView.getCheckedItemIds();
            Checks.checkNotNullExpressionValue(checkedIds, "getCheckedItemIds(...)");
            NotepadViewModel vm = getViewModel();
            long[] ids = Arrays.copyOf(checkedIds, checkedIds.length);
            vm.archive(Arrays.copyOf(ids, ids.length));

            finishActionMode();
            Resources resources = this.getResources();
            int size = checkedIds.length;
            // The count is both the plural selector and the format argument: 3 archived notes pick
            // the plural form for 3 and fill it with 3.
            String message = resources.getQuantityString(com.talnodex.notepad.R.plurals.archived, size, size);
            Checks.checkNotNullExpressionValue(message, "getQuantityString(...)");
            SupportRecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 == null) {
                Checks.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            Snackbar snackbar = Snackbar.make(recyclerView3, message, Snackbar.LENGTH_LONG);
            snackbar.f();
            snackbar.m = true;
            // The undo listener gets the original ids and an action code: 0 here, 2 for unarchive,
            // 1 for trash and 3 for restore.
            snackbar.setAction(com.talnodex.notepad.R.string.undo, new ActionClickListener(this, checkedIds, 0));
            snackbar.show();
            handled = true;
        } else if (id == com.talnodex.notepad.R.id.unarchive) {
            SupportRecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Checks.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            long[] checkedIds = recyclerView.getCheckedItemIds();
            Checks.checkNotNullExpressionValue(checkedIds, "getCheckedItemIds(...)");
            NotepadViewModel vm = getViewModel();
            long[] ids = Arrays.copyOf(checkedIds, checkedIds.length);
            vm.unarchive(Arrays.copyOf(ids, ids.length));

            finishActionMode();
            Resources resources = this.getResources();
            int size = checkedIds.length;
            String message = resources.getQuantityString(com.talnodex.notepad.R.plurals.unarchived, size, size);
            Checks.checkNotNullExpressionValue(message, "getQuantityString(...)");
            SupportRecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 == null) {
                Checks.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            Snackbar snackbar = Snackbar.make(recyclerView3, message, Snackbar.LENGTH_LONG);
            snackbar.f();
            snackbar.m = true;
            snackbar.setAction(com.talnodex.notepad.R.string.undo, new ActionClickListener(this, checkedIds, 2));
            snackbar.show();
            handled = true;
        } else if (id == com.talnodex.notepad.R.id.move_to_trash) {
            SupportRecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Checks.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            long[] checkedIds = recyclerView.getCheckedItemIds();
            Checks.checkNotNullExpressionValue(checkedIds, "getCheckedItemIds(...)");
            NotepadViewModel vm = getViewModel();
            long[] ids = Arrays.copyOf(checkedIds, checkedIds.length);
            vm.trash(Arrays.copyOf(ids, ids.length));

            finishActionMode();
            Resources resources = this.getResources();
            int size = checkedIds.length;
            String message = resources.getQuantityString(com.talnodex.notepad.R.plurals.moved_to_trash, size, size);
            Checks.checkNotNullExpressionValue(message, "getQuantityString(...)");
            SupportRecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 == null) {
                Checks.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            Snackbar snackbar = Snackbar.make(recyclerView3, message, Snackbar.LENGTH_LONG);
            snackbar.f();
            snackbar.m = true;
            snackbar.setAction(com.talnodex.notepad.R.string.undo, new ActionClickListener(this, checkedIds, 1));
            snackbar.show();
            handled = true;
        } else if (id == com.talnodex.notepad.R.id.restore_from_trash) {
            SupportRecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Checks.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            long[] checkedIds = recyclerView.getCheckedItemIds();
            Checks.checkNotNullExpressionValue(checkedIds, "getCheckedItemIds(...)");
            NotepadViewModel vm = getViewModel();
            long[] ids = Arrays.copyOf(checkedIds, checkedIds.length);
            vm.restore(Arrays.copyOf(ids, ids.length));

            finishActionMode();
            Resources resources = this.getResources();
            int size = checkedIds.length;
            String message = resources.getQuantityString(com.talnodex.notepad.R.plurals.restored_from_trash, size, size);
            Checks.checkNotNullExpressionValue(message, "getQuantityString(...)");
            SupportRecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 == null) {
                Checks.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            Snackbar snackbar = Snackbar.make(recyclerView3, message, Snackbar.LENGTH_LONG);
            snackbar.f();
            snackbar.m = true;
            snackbar.setAction(com.talnodex.notepad.R.string.undo, new ActionClickListener(this, checkedIds, 3));
            snackbar.show();
            handled = true;
        } else if (id == com.talnodex.notepad.R.id.delete) {
            SupportRecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Checks.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            int checkedCount = recyclerView.getCheckedItemCount();
            NotepadScheduler.newCountFragment(checkedCount).show(this.getChildFragmentManager(), null);
            handled = true;
        }

        return handled;
    }

    /**
     * Clearing the field makes later finishActionMode calls do nothing until a new selection
     * starts.
     */
    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        Checks.checkNotNullParameter(mode, "mode");
        this.actionMode = null;
    }

    /**
     * The first call creates the view model through the lazy delegate; later calls return the same
     * instance.
     */
    public final NotepadViewModel getViewModel() {
        return (NotepadViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Shows the list of the given category (or search): its empty view, menu and screen_view. The
     * view model's category decides which notes the list holds.
     */
    public final void loadFilteredNotes(int itemId) {
        new app.util.ViewTask(itemId, 2, this).run();
    }

    /**
     * Opens the editor on a new note.
     */
    public final void createNote() {
        // Unlike onItemClick, no "id" extra is passed, so the editor is started without an
        // existing note id.
        startActivity(new Intent(requireContext(), NoteActivity.class));
    }

    /**
     * Every action path calls this, and it does nothing when no selection is active.
     */
    public final void finishActionMode() {
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null and null is returned unless the
        // FragmentGetContextFix flag is set; otherwise the Hilt wrapper is created if needed and
        // returned.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's fragment factory so view models created for this
        // fragment can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
