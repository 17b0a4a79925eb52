/** Stand-in for androidx.appcompat.app.AppCompatDelegate (AAR-only library): the app-wide night mode (-1 system, 1 light, 2 dark); AppCompatActivity applies it. */
package androidx.appcompat.app;

public final class AppCompatDelegate {
    private static volatile int defaultNightMode = -100;

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
        AppCompatActivity.applyDayNightToActiveDelegates();
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }
}
