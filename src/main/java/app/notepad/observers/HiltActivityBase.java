/*
 * Shared Hilt base for the app's activities, where kind picks the type that injectActivity casts
 * to: 0 About, 1 Note, 2 Notepad, anything else Settings. The constructor registers a
 * context-available listener. One ActivityComponentManager per instance is created lazily under
 * lock and then serves generatedComponent. The default view-model factory is Hilt's activity
 * factory wrapped around the superclass factory. injectActivity does its work at most once per
 * instance, and only the Notepad kind assigns fields: two TimestampProviders and an
 * AboutRepositoryHolder, built from the singleton component's application context, package manager
 * and repository provider.
 */
package app.notepad.observers;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.talnodex.notepad.AboutActivity;
import com.talnodex.notepad.NoteActivity;
import com.talnodex.notepad.NotepadActivity;
import com.talnodex.notepad.SettingsActivity;

import app.billing.AboutRepository;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import settings.about.AboutRepositoryHolder;
import settings.about.TimestampProvider;

public abstract class HiltActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
	/**
	 * Every getter path runs the same null check on this one field, so all kinds share a single
	 * manager per instance once it exists.
	 */
	public volatile ActivityComponentManager componentManager;
	/**
	 * Fixed at construction and read by every switch here; any value above 2 is handled as
	 * Settings.
	 */
	public final int kind;
	public final Object lock = new Object();
	/**
	 * Not volatile and not guarded by lock, unlike componentManager.
	 */
	public boolean injected = false;

	public HiltActivityBase(int contentLayoutId, int kind) {
		super(contentLayoutId);
		this.kind = kind;
		// Registering in the constructor adds the listener before any lifecycle callback of the
		// activity runs.
		registerInjection();
	}

	/**
	 * Double-checked lazy creation, shared by the three helpers below. componentManager is volatile,
	 * so a thread never sees a half-built manager.
	 */
	private final ActivityComponentManager componentManagerForNote() { if (componentManager == null) { synchronized (lock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; }

	private final ActivityComponentManager componentManagerForNotepad() { if (componentManager == null) { synchronized (lock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; }

	private final ActivityComponentManager componentManagerForSettings() { if (componentManager == null) { synchronized (lock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; }

	/**
	 * Every kind gives the same result: the component held by this instance's manager, creating
	 * the manager on first use.
	 */
	@Override
	public final Object generatedComponent() { switch (kind) { case 0: { return getComponentManager().generatedComponent(); } case 1: { return getComponentManager().generatedComponent(); } case 2: { return getComponentManager().generatedComponent(); } default: { return getComponentManager().generatedComponent(); } } }

	/**
	 * All kinds return the same thing: Hilt's activity factory wrapping the superclass factory,
	 * which is fetched anew on each call.
	 */
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() { switch (kind) { case 0: { return DefaultViewModelFactories.getActivityFactory(this,
			super.getDefaultViewModelProviderFactory()); } case 1: { return DefaultViewModelFactories.getActivityFactory(this,
			super.getDefaultViewModelProviderFactory()); } case 2: { return DefaultViewModelFactories.getActivityFactory(this,
			super.getDefaultViewModelProviderFactory()); } default: { return DefaultViewModelFactories.getActivityFactory(this,
			super.getDefaultViewModelProviderFactory()); } } }

	/**
	 * Each kind registers a listener with code kind + 1: 1 for About, 2 for Note, 3 for Notepad, 4
	 * for any other kind.
	 */
	public final void registerInjection() {
		switch (kind) { case 0: {
			addOnContextAvailableListener(new InjectOnContextAvailable(this, 1));
			return; } case 1: {
			addOnContextAvailableListener(new InjectOnContextAvailable(this, 2));
			return; } case 2: {
			addOnContextAvailableListener(new InjectOnContextAvailable(this, 3));
			return; } default: {
			addOnContextAvailableListener(new InjectOnContextAvailable(this, 4));
			return; } } }

	public final ActivityComponentManager getComponentManager() {
		switch (kind) { case 0: {
			// Kind 0 inlines the same double-checked creation that the helpers use; every branch
			// ends at the single componentManager field.
			if (componentManager == null) { synchronized (lock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; } case 1: {
			return componentManagerForNote(); } case 2: {
			return componentManagerForNotepad(); } default: {
			return componentManagerForSettings(); } } }

	/**
	 * In this class it is called only inside the locked blocks, so it runs once per instance; a
	 * direct call would build a new manager that is not stored.
	 */
	public final ActivityComponentManager createComponentManager() { switch (kind) { case 0: { return new ActivityComponentManager(this); } case 1: { return new ActivityComponentManager(this); } case 2: { return new ActivityComponentManager(this); } default: { return new ActivityComponentManager(this); } } }

	public final void injectActivity() {
		switch (kind) {
			case 0: {
				if (!injected) {
					// The flag is set before the cast, so a later call returns at once even if
					// this first attempt threw.
					injected = true;
					// For About, Note and Settings nothing is assigned. The cast still fails fast
					// if generatedComponent() returns a different component type.
					AboutActivityInjector component = (AboutActivityInjector) generatedComponent();
					AboutActivity activity = (AboutActivity) this;
					component.getClass();
				}
				return;
			}
			case 1: {
				if (!injected) {
					injected = true;
					NoteActivityInjector component = (NoteActivityInjector) generatedComponent();
					NoteActivity activity = (NoteActivity) this;
					component.getClass();
				}
				return;
			}
			case 2: {
				if (!injected) {
					injected = true;
					NotepadActivityInjector generated = (NotepadActivityInjector) generatedComponent();
					NotepadActivity activity = (NotepadActivity) this;
					// The Notepad component is cast to ActivityComponentImpl to reach its
					// singletonComponent; a different component type fails here with
					// ClassCastException.
					ActivityComponentImpl wrapper = (ActivityComponentImpl) generated;
					SingletonComponentImpl dependencies = wrapper.singletonComponent;
					Context context = dependencies.applicationContextModule.applicationContext;
					// checkNotNullFromProvides ends injection with an exception if the application
					// context is null.
					dagger.internal.Preconditions.checkNotNullFromProvides(context);
					Context context1 = dependencies.applicationContextModule.applicationContext;
					dagger.internal.Preconditions.checkNotNullFromProvides(context1);

					PackageManager packageManager = context1.getPackageManager();
					f9.e_2.m(packageManager, "getPackageManager(...)");

					// get() is called once per consumer, three times in all; whether they share
					// one repository depends on how that provider is scoped.
					AboutRepository repository = (AboutRepository) dependencies.appRepositoryProvider.get();
					// The final argument is 1 here and 0 for fallbackTimestampProvider; apart from
					// that, both providers are built from the same kinds of inputs.
					activity.timestampProvider = new TimestampProvider(context, packageManager, repository, 1);

					AboutRepository repository1 = (AboutRepository) dependencies.appRepositoryProvider.get();
					activity.repositoryHolder = new AboutRepositoryHolder(repository1, 1);

					// Context, package manager and repository are fetched again from the same
					// singleton component for the fallback provider.
					SingletonComponentImpl dependencies1 = wrapper.singletonComponent;
					Context context3 = dependencies1.applicationContextModule.applicationContext;
					dagger.internal.Preconditions.checkNotNullFromProvides(context3);
					Context context4 = dependencies1.applicationContextModule.applicationContext;
					dagger.internal.Preconditions.checkNotNullFromProvides(context4);
					PackageManager packageManager1 = context4.getPackageManager();
					f9.e_2.m(packageManager1, "getPackageManager(...)");
					AboutRepository repository2 = (AboutRepository) dependencies1.appRepositoryProvider.get();
					activity.fallbackTimestampProvider = new TimestampProvider(context3, packageManager1, repository2, 0);
				}
				return;
			}
			default: {
				if (!injected) {
					injected = true;
					SettingsActivityInjector component = (SettingsActivityInjector) generatedComponent();
					SettingsActivity activity = (SettingsActivity) this;
					component.getClass();
				}
				return;
			}
		}
	}

}
