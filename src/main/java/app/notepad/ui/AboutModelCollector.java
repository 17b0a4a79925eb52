/*
 * Collects a flow and, for each value, asks the held AboutViewModel to refresh its purchases, then
 * hands kotlin.Unit back to the flow. The value is cast to kotlin.Unit first, so a flow emitting
 * anything else throws ClassCastException before the refresh.
 */
package app.notepad.ui;

import com.talnodex.notepad.ui.AboutViewModel;

/**
 * Refreshes the purchases of an {@link AboutViewModel} on each emitted value.
 */
public final class AboutModelCollector implements kotlinx.coroutines.flow.FlowCollector {

    /**
     * Selects a branch in emit, but every value, 0 or any other, ends in the same refreshPurchases
     * call.
     */
    public final int kind;
    public final AboutViewModel model;

    public AboutModelCollector(AboutViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit u = kotlin.Unit.INSTANCE;
        AboutViewModel model = this.model;
        int i = this.kind;
        switch (i) {
            case 0:
                kotlin.Unit event = (kotlin.Unit) value;
                switch (i) {
                    case 0:
                        model.refreshPurchases();
                        break;
                    default:
                        model.refreshPurchases();
                        break;
                }
                return u;
            default:
                kotlin.Unit event2 = (kotlin.Unit) value;
                switch (i) {
                    case 0:
                        model.refreshPurchases();
                        break;
                    default:
                        model.refreshPurchases();
                        break;
                }
                return u;
        }
    }
}
