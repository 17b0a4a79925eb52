/**
 * Stand-in for appcompat's AlertController.AlertParams (AAR-only library), under the obfuscated
 * name the app uses: what an alert dialog is built from (a = context, d = title, f = message,
 * g/h = positive text and listener, i/j = negative text and listener, l/n = list items and listener).
 */
package e;

import android.content.Context;
import android.content.DialogInterface;

public final class f_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public CharSequence[] l;
    public DialogInterface.OnClickListener n;

    public f_2(Context context) {
        a = context;
    }
}
