package app.notepad.observers;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.billing.DriveNotesSync;
import app.billing.SettingsRepository;
import app.sync.SyncTask;
import com.google.android.gms.wearable.Wearable;
import com.talnodex.notepad.data.NotepadDriveWorker;
import com.talnodex.notepad.data.NotepadWearableWorker;
import data.RequestQueueProvider;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import di.ServiceComponentImpl;
import drive.DriveApiClient;
import settings.about.SortOrderBuilder;
import storage.TableStore;
import androidx.hilt.work.WorkerAssistedFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The application's singleton component: one object, built once through NotepadApplication's
 * component manager, from which the application, the receiver and the activity, fragment and
 * service components take their dependencies. Each binding is a provider (callers cast what get()
 * returns); singleton bindings give the same instance on every call.
 */
public final class SingletonComponentImpl implements ApplicationComponent, NotepadReceiverInjector,
		ActivityComponentManager.ActivityComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
	public final ApplicationContextModule applicationContextModule;

	public final Provider<Object> settingsRepositoryProvider;

	public final Provider<Object> driveNotesSyncProvider;

	/** The CoroutineScope of work that outlives any screen or worker. */
	public final Provider<Object> applicationScopeProvider;

	/** WorkerAssistedFactory of NotepadDriveWorker. */
	public final Provider<Object> notepadDriveWorkerProvider;

	/** WorkerAssistedFactory of NotepadWearableWorker. */
	public final Provider<Object> notepadWearableWorkerProvider;

	/** The store of the last purchase and review times (AboutRepository). */
	public final Provider<Object> appRepositoryProvider;

	/** The Play Billing repository of the product the app sells. */
	public final Provider<Object> billingRepositoryProvider;

	/** The in-app review info Play grants (ReviewRepository). */
	public final Provider<Object> reviewRepositoryProvider = singleton(repository.ReviewRepository::new);

	/**
	 * The view models the app's activities and fragments get (Hilt's view-model component), by
	 * class name: each makes its view model from these bindings and its SavedStateHandle.
	 */
	public final Map<String, Function<SavedStateHandle, ViewModel>> viewModelProviders = new HashMap<>();

	public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
		this.applicationContextModule = applicationContextModule;
		Context context = applicationContextModule.applicationContext;
		settingsRepositoryProvider = singleton(() -> new SettingsRepository(context));
		appRepositoryProvider = singleton(() -> new app.billing.AboutRepository(context));
		driveNotesSyncProvider = singleton(() -> new DriveNotesSync(new TableStore(context),
				new DriveApiClient(RequestQueueProvider.Companion.getInstance(context).requestQueue),
				new SyncTask(context, Wearable.getDataClient(context))));
		applicationScopeProvider = singleton(() -> CoroutineScopeKt.CoroutineScope(
				SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())));
		WorkerAssistedFactory driveWorkerFactory = (appContext, params) -> new NotepadDriveWorker(appContext, params,
				(DriveNotesSync) driveNotesSyncProvider.get(), (CoroutineScope) applicationScopeProvider.get());
		notepadDriveWorkerProvider = () -> driveWorkerFactory;
		WorkerAssistedFactory wearableWorkerFactory = (appContext, params) -> new NotepadWearableWorker(appContext, params,
				(DriveNotesSync) driveNotesSyncProvider.get(),
				new SortOrderBuilder((SettingsRepository) settingsRepositoryProvider.get()));
		notepadWearableWorkerProvider = () -> wearableWorkerFactory;
		viewModelProviders.put(com.talnodex.notepad.ui.NoteViewModel.class.getName(), handle -> new com.talnodex.notepad.ui.NoteViewModel(
				context, handle, (DriveNotesSync) driveNotesSyncProvider.get(), (CoroutineScope) applicationScopeProvider.get()));
		billingRepositoryProvider = singleton(() -> {
			app.billing.BillingRepository[] repository = new app.billing.BillingRepository[1];
			com.android.billingclient.api.BillingClient client = com.android.billingclient.api.BillingClient.newBuilder(context)
					.setListener((result, purchases) -> repository[0].onPurchasesUpdated(result, purchases))
					.enablePendingPurchases().build();
			repository[0] = new app.billing.BillingRepository(client, (CoroutineScope) applicationScopeProvider.get());
			return repository[0];
		});
		viewModelProviders.put(com.talnodex.notepad.ui.NotepadViewModel.class.getName(), handle -> new com.talnodex.notepad.ui.NotepadViewModel(
				context, handle, new app.billing.DataLoader(new store.DataSource(context)), (repository.ReviewRepository) reviewRepositoryProvider.get(),
				(app.billing.BillingRepository) billingRepositoryProvider.get(), (DriveNotesSync) driveNotesSyncProvider.get(),
				(SettingsRepository) settingsRepositoryProvider.get(), new SortOrderBuilder((SettingsRepository) settingsRepositoryProvider.get())));
		viewModelProviders.put(com.talnodex.notepad.ui.AboutViewModel.class.getName(), handle -> new com.talnodex.notepad.ui.AboutViewModel(
				(app.billing.BillingRepository) billingRepositoryProvider.get()));
	}

	private static Provider<Object> singleton(dagger.internal.Provider<Object> provider) {
		return DoubleCheck.provider(provider);
	}

	@Override
	public final Object activityComponent(Activity activity) {
		return new ActivityComponentImpl(this);
	}

	@Override
	public final Object serviceComponent(Service service) {
		return new ServiceComponentImpl(this);
	}
}
