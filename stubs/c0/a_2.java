/** Stand-in for androidx.core.graphics.ColorUtils (AAR-only library), under the obfuscated name the app uses: c = setAlphaComponent. */
package c0;

public final class a_2 {
    private a_2() {
    }

    /** The colour with its alpha replaced (0..255). */
    public static int c(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
