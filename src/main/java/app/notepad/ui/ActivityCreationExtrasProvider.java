package app.notepad.ui;

/**
 * Supplies the default view-model creation extras of the given fragment's hosting activity.
 */
public final class ActivityCreationExtrasProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.fragment.app.Fragment owner;

    public ActivityCreationExtrasProvider(androidx.fragment.app.Fragment owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Every kind yields the same value, getDefaultViewModelCreationExtras() called on
     * owner.requireActivity(), so kind does not change the result.
     */
    public final androidx.lifecycle.viewmodel.CreationExtras creationExtras() {
        switch (kind) {
            case 0: {
                return owner.requireActivity().getDefaultViewModelCreationExtras();
            }
            case 1:
                return owner.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return owner.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return creationExtras();
            case 1:
                return creationExtras();
            default:
                return creationExtras();
        }
    }
}
