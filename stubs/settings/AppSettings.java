/** Stand-in for the Crashlytics Settings value (obfuscated Firebase library part). */
package settings;

import features.CollectFlags;
import session.EventLimit;

/**
 * An immutable holder of settings values, each stored exactly as passed in.
 */
public final class AppSettings {
    public final long expiresAtMillis;
    public final EventLimit eventLimit;
    public final CollectFlags collectFlags;
    public final double uploadRatePerMinute;
    public final double backoffBase;
    public final int backoffStepSeconds;

    public AppSettings(long expiresAtMillis, EventLimit eventLimit, CollectFlags collectFlags,
            double uploadRatePerMinute, double backoffBase, int backoffStepSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.eventLimit = eventLimit;
        this.collectFlags = collectFlags;
        this.uploadRatePerMinute = uploadRatePerMinute;
        this.backoffBase = backoffBase;
        this.backoffStepSeconds = backoffStepSeconds;
    }
}
