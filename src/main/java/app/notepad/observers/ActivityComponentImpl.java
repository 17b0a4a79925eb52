/*
 * Gives each activity its own component object that holds only a link to the singleton component
 * and reads every binding from there. Activities are injected through it, and their fragments get
 * their components from it.
 */
package app.notepad.observers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import java.util.Map;
import java.util.function.Function;

/**
 * The component of one activity, made by its ActivityComponentManager. The activities' own
 * dependencies come from the singleton component.
 */
public final class ActivityComponentImpl implements AboutActivityInjector, NoteActivityInjector,
		NotepadActivityInjector, SettingsActivityInjector, DefaultViewModelFactories.ActivityEntryPoint,
		FragmentComponentManager.FragmentComponentBuilderEntryPoint {
	public final SingletonComponentImpl singletonComponent;

	public ActivityComponentImpl(SingletonComponentImpl singletonComponent) {
		this.singletonComponent = singletonComponent;
	}

	/**
	 * Each call makes a new fragment component that shares this activity's singleton link. The
	 * fragment argument is not read.
	 */
	@Override
	public final Object fragmentComponent(Fragment fragment) {
		return new ComponentImpl(this);
	}

	/**
	 * Returns the singleton's map itself, so the view-model factories are the same for every
	 * activity.
	 */
	@Override
	public final Map<String, Function<SavedStateHandle, ViewModel>> getHiltViewModelMap() {
		return singletonComponent.viewModelProviders;
	}
}
