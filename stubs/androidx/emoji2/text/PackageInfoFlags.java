/**
 * Stand-in for an R8-merged androidx class (AAR-only library) under the name the app uses: the
 * package-info flags the app hands to its getPackageInfo helper; the app only ever uses the default
 * (no flags).
 */
package androidx.emoji2.text;

public final class PackageInfoFlags {
    public PackageInfoFlags() {
    }
}
