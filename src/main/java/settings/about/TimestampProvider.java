/*
 * Returns the stored last purchase or last review time, chosen by mode, and falls back to the
 * app's first install time when nothing is stored. It reads the keys that
 * AboutRepositoryHolder.setLastTimestamp writes, with the same mapping of 0 to purchase. It asks
 * the PackageManager for this app's own package info on each call.
 */
package settings.about;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.emoji2.text.PackageInfoFlags;

import app.billing.AboutRepository;
import app.util.Checks;
import app.util.PackageUtils;

public final class TimestampProvider {
    public final int mode;
    public final Context context;
    public final PackageManager packageManager;
    public final AboutRepository aboutRepository;

    public TimestampProvider(
            final Context context,
            final PackageManager packageManager,
            final AboutRepository aboutRepository,
            final int mode) {
        this.mode = mode;
        // Only aboutRepository is null-checked; context and packageManager are stored as given,
        // and each branch does the same work.
        switch (mode) {
            case 0:
                Checks.checkNotNullParam(aboutRepository, "aboutRepository");
                this.context = context;
                this.packageManager = packageManager;
                this.aboutRepository = aboutRepository;
                break;
            case 1:
                Checks.checkNotNullParam(aboutRepository, "aboutRepository");
                this.context = context;
                this.packageManager = packageManager;
                this.aboutRepository = aboutRepository;
                break;
            default:
                Checks.checkNotNullParam(aboutRepository, "aboutRepository");
                this.context = context;
                this.packageManager = packageManager;
                this.aboutRepository = aboutRepository;
                break;
        }
    }

    // Mode 0 reads the last purchase time, any other mode the last review time;
    // both fall back to the app's first install time.
    public final long getLastTimestamp() {
        final int mode = this.mode;
        final AboutRepository aboutRepository = this.aboutRepository;
        final PackageManager packageManager = this.packageManager;
        final Context context = this.context;
        final long l;
        switch (mode) {
            case 0:
                String packageName = context.getPackageName();
                Checks.checkNotNull(packageName);
                // The fallback is evaluated before getLong runs, so the package lookup happens
                // even when a stored time exists, and a failure there ends the call.
                PackageInfo packageInfo = PackageUtils.getPackageInfo(packageManager, packageName, new PackageInfoFlags());
                // Example: with nothing stored under last_purchase_time and a firstInstallTime of
                // 1000, the call returns 1000.
                l = aboutRepository.preferences.getLong("last_purchase_time", packageInfo.firstInstallTime);
                break;
            default:
                String packageName2 = context.getPackageName();
                Checks.checkNotNull(packageName2);
                PackageInfo packageInfo2 = PackageUtils.getPackageInfo(packageManager, packageName2, new PackageInfoFlags());
                l = aboutRepository.preferences.getLong("last_review_time", packageInfo2.firstInstallTime);
                break;
        }
        return l;
    }
}
