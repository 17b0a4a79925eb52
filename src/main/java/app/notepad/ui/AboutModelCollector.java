package app.notepad.ui;

import com.talnodex.notepad.ui.AboutViewModel;

/**
 * Refreshes the purchases of an {@link AboutViewModel} on each emitted value.
 */
public final class AboutModelCollector implements ca.i_2 {

    public final int kind;
    public final AboutViewModel model;

    public AboutModelCollector(AboutViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object a(Object value, i9.d_2 continuation) {
        f9.j_2 u = f9.j_2.a;
        AboutViewModel model = this.model;
        int i = this.kind;
        switch (i) {
            case 0:
                f9.j_2 event = (f9.j_2) value;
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
                f9.j_2 event2 = (f9.j_2) value;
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
