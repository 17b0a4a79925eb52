/** Stand-in for androidx.core ContextCompat's lock (AAR-only library, under the name the code uses): read before system-service look-ups. */
package compat;

public final class Platform {
    public static final Object LOCK = new Object();
}
