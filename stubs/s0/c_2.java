/**
 * Stand-in for the interpolators of recyclerview's ItemTouchHelper.Callback (AAR-only library),
 * under the obfuscated name the app uses: kind 1 = t^5 (time ramp), kind 2 = (t-1)^5 + 1 (distance cap).
 */
package s0;

import android.view.animation.Interpolator;

public final class c_2 implements Interpolator {
    private final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float t) {
        if (kind == 1) {
            return t * t * t * t * t;
        }
        float s = t - 1f;
        return s * s * s * s * s + 1f;
    }
}
