/** Stand-in for dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories (hilt-android, AAR-only library). */
package dagger.hilt.android.internal.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Map;
import java.util.function.Function;

/**
 * The view-model factory of Hilt activities and fragments: the view models their component knows
 * (by class name) are made by the component, each from the SavedStateHandle of its creation; any
 * other view model by the default factory.
 */
public final class DefaultViewModelFactories {
    /** Implemented by the activity's component. */
    public interface ActivityEntryPoint {
        Map<String, Function<SavedStateHandle, ViewModel>> getHiltViewModelMap();
    }

    /** Implemented by the fragment's component. */
    public interface FragmentEntryPoint {
        Map<String, Function<SavedStateHandle, ViewModel>> getHiltViewModelMap();
    }

    private DefaultViewModelFactories() {
    }

    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        Object component = ((GeneratedComponentManager<?>) activity).generatedComponent();
        return new HiltViewModelFactory(((ActivityEntryPoint) component).getHiltViewModelMap(), delegateFactory);
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        Object component = ((GeneratedComponentManager<?>) fragment).generatedComponent();
        return new HiltViewModelFactory(((FragmentEntryPoint) component).getHiltViewModelMap(), delegateFactory);
    }

    private static final class HiltViewModelFactory implements ViewModelProvider.Factory {
        private final Map<String, Function<SavedStateHandle, ViewModel>> viewModels;
        private final ViewModelProvider.Factory delegateFactory;

        HiltViewModelFactory(Map<String, Function<SavedStateHandle, ViewModel>> viewModels, ViewModelProvider.Factory delegateFactory) {
            this.viewModels = viewModels;
            this.delegateFactory = delegateFactory;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
            Function<SavedStateHandle, ViewModel> viewModel = viewModels.get(modelClass.getName());
            if (viewModel == null) {
                return delegateFactory.create(modelClass, extras);
            }
            return modelClass.cast(viewModel.apply(SavedStateHandleSupport.createSavedStateHandle(extras)));
        }
    }
}
