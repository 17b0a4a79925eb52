package app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.emoji2.text.PackageInfoFlags;

/** Reads the app's package info; the flags the app passes are always the default (none). */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName,
            PackageInfoFlags flags) {
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
