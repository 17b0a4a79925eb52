/*
 * Hilt injection plumbing for the note fragment, using R.layout.fragment_note. Each onAttach
 * overload wraps the base context in a FragmentContextWrapper once and then calls injectFragment.
 * injectFragment builds the component lazily through generatedComponent and assigns two
 * AppearanceSettings, both over the singleton SettingsRepository, to NoteFragment fields.
 * getContext and onGetLayoutInflater hand out wrapped contexts, and the default view model factory
 * is wrapped as well. injectFragment casts this to NoteFragment, so only that subclass can be
 * attached.
 */
package app.notepad.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.billing.SettingsRepository;
import app.notepad.observers.ComponentImpl;
import com.talnodex.notepad.R;
import com.talnodex.notepad.ui.NoteFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import settings.about.AppearanceSettings;

/**
 * A general fragment that can be augmented with
 * dependencies. This doesn't do anything other than making the
 * dependency injection possible
 */
public abstract class BaseNoteFragment extends androidx.fragment.app.Fragment
        implements GeneratedComponentManager<Object> {

    /**
     * Created lazily under lock. volatile makes the double-checked creation in generatedComponent()
     * publish a fully built object.
     */
    public volatile FragmentComponentManager componentManagerCache;
    /**
     * Guards only the creation of componentManagerCache in generatedComponent.
     */
    public final Object lock = new Object();
    /**
     * Built once by ensureComponentContext and kept for the fragment's life. onAttach(Activity)
     * checks that a later attach goes to the same activity.
     */
    public FragmentContextWrapper componentContext;
    /**
     * Lets injectFragment run once even though both onAttach overloads call it.
     */
    public boolean injected = false;
    /**
     * Read from the base context when the wrapper is created. getContext uses it to decide whether
     * a detached fragment returns null.
     */
    public boolean disableGetContextFix;

    public BaseNoteFragment() {
        super(R.layout.fragment_note);
    }

    /**
     * Makes sure the context wrapper is initialized
     */
    private void ensureComponentContext() {
        // Later calls keep the first wrapper even if the base context has changed. The check in
        // onAttach(Activity) rejects that case.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new FragmentContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext;
        // A re-attach must go to the activity that the existing wrapper was built for. Otherwise
        // checkState fails with the given message.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps a fresh inflater, so inflated views see this fragment's component
        // context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public Object generatedComponent() {
        // Double-checked creation: the unsynchronized read avoids locking once the cache is set,
        // and the second check under lock stops two threads from each building a manager.
        if (componentManagerCache == null) {
            synchronized (lock) {
                if (componentManagerCache == null) {
                    componentManagerCache = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerCache.generatedComponent();
    }

    /**
     * Injects the fragment's dependencies once
     */
    public final void injectFragment() {
        if (!injected) {
            injected = true;

            // Both fields get their own AppearanceSettings over the same repository from the
            // provider. The second argument is 1 for the text-size field and 2 for the typeface
            // field.
            NotepadComponent component = ((NotepadComponent) generatedComponent());

            ((NoteFragment) this).getTextSizeUseCase =
                    new AppearanceSettings(
                            ((SettingsRepository) ((ComponentImpl) component).singletonComponent.settingsRepositoryProvider.get()),
                            1
                    );

            ((NoteFragment) this).getTypefaceUseCase =
                    new AppearanceSettings(
                            ((SettingsRepository) ((ComponentImpl) component).singletonComponent.settingsRepositoryProvider.get()),
                            2
                    );
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when the base context is null and disableGetContextFix is false. Otherwise
        // callers always get the wrapper, never the base context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Creates the wrapper on demand, so a call made before onAttach still gets one.
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for DefaultViewModelFactories.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
}
