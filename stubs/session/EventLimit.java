/** Stand-in for the Crashlytics Settings.SessionData value (obfuscated Firebase library part). */
package session;

public final class EventLimit {
    public final int maxCustomExceptionEvents;

    public EventLimit(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}
