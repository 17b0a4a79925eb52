package lambdas;

import android.content.Context;

import app.notepad.observers.SingletonComponentImpl;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Builds the singleton component of the application given as owner. Kind 20 is the only kind the
 * app creates.
 */
public final class SupplierLambda implements ComponentSupplier {
    public final int kind;
    public final Object owner;

    public SupplierLambda(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return new SingletonComponentImpl(new ApplicationContextModule((Context) owner));
    }
}
