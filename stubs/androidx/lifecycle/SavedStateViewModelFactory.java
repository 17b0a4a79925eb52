/**
 * Stand-in for androidx.lifecycle.SavedStateViewModelFactory (AAR-only library): the default
 * factory of activities and fragments; calls the view model's (Application, SavedStateHandle),
 * (SavedStateHandle), (Application) or no-argument constructor.
 */
package androidx.lifecycle;

import android.app.Application;

import androidx.lifecycle.viewmodel.CreationExtras;

import java.lang.reflect.Constructor;

public final class SavedStateViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public SavedStateViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        try {
            for (Constructor<?> constructor : modelClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 2 && types[0].isAssignableFrom(Application.class) && application != null
                        && types[1] == SavedStateHandle.class) {
                    // Handles come only from the owner's arguments, so saved state is never
                    // restored after process death, unlike the library.
                    return modelClass.cast(constructor.newInstance(application, SavedStateHandleSupport.createSavedStateHandle(extras)));
                }
                if (types.length == 1 && types[0] == SavedStateHandle.class) {
                    return modelClass.cast(constructor.newInstance(SavedStateHandleSupport.createSavedStateHandle(extras)));
                }
                if (types.length == 1 && types[0].isAssignableFrom(Application.class) && application != null) {
                    return modelClass.cast(constructor.newInstance(application));
                }
            }
            return modelClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
