/** Stand-in for a Crashlytics start callback (obfuscated Firebase library part). */
package analytics;

public interface StartListener {
    void onStart();
}
