/*
 * Writes the last purchase or last review time into the about preferences, choosing the key by
 * mode; TimestampProvider reads the same keys with the same mode mapping.
 */
package settings.about;

import app.billing.AboutRepository;
import app.util.Checks;

public final class AboutRepositoryHolder {
    public final int mode;
    public final AboutRepository aboutRepository;

    public AboutRepositoryHolder(final AboutRepository aboutRepository, final int mode) {
        this.mode = mode;
        // Every branch does the same null check and assignment; mode matters only in
        // setLastTimestamp.
        switch (mode) {
            case 0:
                Checks.checkNotNullParam(aboutRepository, "aboutRepository");
                this.aboutRepository = aboutRepository;
                break;
            case 1:
                Checks.checkNotNullParam(aboutRepository, "aboutRepository");
                this.aboutRepository = aboutRepository;
                break;
            default:
                Checks.checkNotNullParam(aboutRepository, "aboutRepository");
                this.aboutRepository = aboutRepository;
                break;
        }
    }

    /** Stores the time under the key of the mode: 0 the last purchase, any other the last review. */
    public final void setLastTimestamp(long time) {
        // apply updates memory at once and writes to disk in the background, so a failed write is
        // not reported here.
        aboutRepository.preferences.edit().putLong(mode == 0 ? "last_purchase_time" : "last_review_time", time).apply();
    }
}
