package appcompat;

/**
 * The app-wide night mode: -1 follows the system, 1 is light, 2 is dark. AppCompat activities
 * apply it.
 */
public final class NightModes {
    /** Unspecified until the app sets it. */
    public static volatile int defaultNightMode = -100;

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
        androidx.appcompat.app.AppCompatActivity.applyDayNightToActiveDelegates();
    }
}
