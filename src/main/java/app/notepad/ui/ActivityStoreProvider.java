package app.notepad.ui;

/**
 * Supplies the value of the hosting activity for the given fragment.
 */
public final class ActivityStoreProvider extends r9.g_2 implements q9.a_2 {
    public final int kind;
    public final androidx.fragment.app.z_2 owner;

    public ActivityStoreProvider(androidx.fragment.app.z_2 owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Every kind yields the same value, a() called on owner.Y(), so kind does not change the
     * result.
     */
    public final g1.b_2 getStore() {
        switch (kind) {
            case 0: {
                g1.b_2 store = owner.Y().a();
                return store;
            }
            case 1:
                g1.b_2 store2 = owner.Y().a();
                return store2;
            default:
                g1.b_2 store3 = owner.Y().a();
                return store3;
        }
    }

    @Override
    public final Object d() {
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
