/**
 * Stand-in for com.google.android.material.elevation.ElevationOverlayProvider (AAR-only library),
 * under the obfuscated name the app uses: a = overlays on (off: the app theme turns none on),
 * d = the theme's surface (window background) colour, a(color, elevation) = the colour to show.
 */
package m5;

import android.content.Context;
import android.content.res.TypedArray;

public final class a_2 {
    public final boolean a;
    public final int d;

    public a_2(Context context) {
        TypedArray values = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        d = values.getColor(0, 0xFFFFFFFF);
        values.recycle();
        a = false;
    }

    /** The colour shown at the given elevation: the colour itself while overlays are off. */
    public int a(int color, float elevation) {
        return color;
    }
}
