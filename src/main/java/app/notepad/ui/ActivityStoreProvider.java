package app.notepad.ui;

/**
 * Supplies the value of the hosting activity for the given fragment.
 */
public final class ActivityStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.fragment.app.Fragment owner;

    public ActivityStoreProvider(androidx.fragment.app.Fragment owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Every kind yields the same value, getDefaultViewModelCreationExtras() called on
     * owner.requireActivity(), so kind does not change the result.
     */
    public final androidx.lifecycle.viewmodel.CreationExtras getStore() {
        switch (kind) {
            case 0: {
                androidx.lifecycle.viewmodel.CreationExtras store = owner.requireActivity().getDefaultViewModelCreationExtras();
                return store;
            }
            case 1:
                androidx.lifecycle.viewmodel.CreationExtras store2 = owner.requireActivity().getDefaultViewModelCreationExtras();
                return store2;
            default:
                androidx.lifecycle.viewmodel.CreationExtras store3 = owner.requireActivity().getDefaultViewModelCreationExtras();
                return store3;
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return getStore();
            case 1:
                return getStore();
            default:
                return getStore();
        }
    }
}
