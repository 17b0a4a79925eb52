/*
 * Builds a per-fragment component from its activity component and copies the singleton link
 * across, so view-model lookups go straight to the singleton component.
 */
package app.notepad.observers;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.notepad.ui.NotepadComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import notelist.NotepadFragmentInjector;

import java.util.Map;
import java.util.function.Function;

/**
 * The component of one fragment, made by its FragmentComponentManager from the activity's
 * component.
 */
public final class ComponentImpl implements NotepadFragmentInjector, NotepadComponent,
		DefaultViewModelFactories.FragmentEntryPoint {
	public final ActivityComponentImpl activityComponent;
	public final SingletonComponentImpl singletonComponent;

	public ComponentImpl(ActivityComponentImpl activityComponent) {
		this.activityComponent = activityComponent;
		// Read once here, so getHiltViewModelMap needs no second hop through the activity. A null
		// activityComponent throws NullPointerException.
		this.singletonComponent = activityComponent.singletonComponent;
	}

	@Override
	public final Map<String, Function<SavedStateHandle, ViewModel>> getHiltViewModelMap() {
		// Returns the same map object the activity component returns, so a view-model key resolves
		// the same at both levels.
		return singletonComponent.viewModelProviders;
	}
}
