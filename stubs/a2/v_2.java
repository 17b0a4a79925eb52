/** Stand-in for a2.v_2, an obfuscated library class of static helpers. */
package a2;

public class v_2 {
    /** Joins three strings. */
    public static String m(String first, String second, String third) {
        return first + second + third;
    }

    /** R8's cast to the SkuDetails type the build stripped: only null passes. */
    public static void x(Object skuDetails) {
        if (skuDetails != null) {
            throw new ClassCastException();
        }
    }
}
