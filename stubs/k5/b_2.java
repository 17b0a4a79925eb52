/**
 * Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder (AAR-only library),
 * under the obfuscated name the app uses: its params (s, an e.f_2) and view become a framework
 * AlertDialog on c() (create); e() is the context, m() sets the message, n() the view.
 */
package k5;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class b_2 {
    public final Object s;
    private View view;

    public b_2(Context context) {
        s = new e.f_2(context);
    }

    public Context e() {
        return ((e.f_2) s).a;
    }

    public b_2 m(CharSequence message) {
        ((e.f_2) s).f = message;
        return this;
    }

    public b_2 n(View view) {
        this.view = view;
        return this;
    }

    public AlertDialog c() {
        e.f_2 p = (e.f_2) s;
        AlertDialog.Builder builder = new AlertDialog.Builder(p.a);
        if (p.d != null) {
            builder.setTitle(p.d);
        }
        if (p.f != null) {
            builder.setMessage(p.f);
        }
        if (p.g != null) {
            builder.setPositiveButton(p.g, p.h);
        }
        if (p.i != null) {
            builder.setNegativeButton(p.i, p.j);
        }
        if (p.l != null) {
            builder.setItems(p.l, p.n);
        }
        if (view != null) {
            builder.setView(view);
        }
        return builder.create();
    }
}
