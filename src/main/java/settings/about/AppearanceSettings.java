/*
 * Turns stored appearance preferences into values the UI can use: a text size as a float, a theme
 * code and a Typeface. Each getter reads its key again on every call, so a changed preference
 * shows up on the next call, and any missing or unrecognized value gets a fixed default.
 */
package settings.about;

import android.graphics.Typeface;

import app.billing.SettingsRepository;
import app.util.Checks;

public final class AppearanceSettings {
    public final SettingsRepository settingsRepository;

    public AppearanceSettings(final SettingsRepository settingsRepository, final int mode) {
        // mode is not kept; all branches do the same null check and assignment.
        switch (mode) {
            case 0:
                Checks.checkNotNullParam(settingsRepository, "settingsRepository");
                this.settingsRepository = settingsRepository;
                break;
            case 1:
                Checks.checkNotNullParam(settingsRepository, "settingsRepository");
                this.settingsRepository = settingsRepository;
                break;
            default:
                Checks.checkNotNullParam(settingsRepository, "settingsRepository");
                this.settingsRepository = settingsRepository;
                break;
        }
    }

    public final float getTextSize() {
        // The default "medium" and any unrecognized value both give 16; only "small" (14) and
        // "large" (20) change it.
        String textSize = this.settingsRepository.preferences.getString("pref_text_size", "medium");
        float size = 16.0F;
        if (Checks.areEqual(textSize, "small")) {
            size = 14.0F;
        } else if (Checks.areEqual(textSize, "large")) {
            size = 20.0F;
        }
        return size;
    }

    public final int getThemeMode() {
        String mode = this.settingsRepository.preferences.getString("pref_theme", "default");
        // -1 is returned for the stored default "default" and for any value other than "light" (1)
        // or "dark" (2).
        int nightMode = -1;
        if (Checks.areEqual(mode, "light")) {
            nightMode = 1;
        } else if (Checks.areEqual(mode, "dark")) {
            nightMode = 2;
        }

        return nightMode;
    }

    // Unknown or missing values fall back to plain sans-serif.
    public final Typeface getTypeface() {
        String typeface = this.settingsRepository.preferences.getString("pref_typeface", "sans-serif");
        Typeface typeface2;
        // The null guard keeps the string switch from throwing NullPointerException.
        if (typeface != null) {
            // Only the three listed families are created by name; "sans-serif" itself, like any
            // other value, reaches the fallback below.
            switch (typeface) {
                case "sans-serif-condensed":
                    typeface2 = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                    Checks.checkNotNull(typeface2);
                    return typeface2;
                case "sans-serif-light":
                    typeface2 = Typeface.create("sans-serif-light", Typeface.NORMAL);
                    Checks.checkNotNull(typeface2);
                    return typeface2;
                case "sans-serif-medium":
                    typeface2 = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                    Checks.checkNotNull(typeface2);
                    return typeface2;
                default:
                    break;
            }
        }
        typeface2 = Typeface.create("sans-serif", Typeface.NORMAL);
        Checks.checkNotNull(typeface2);
        return typeface2;
    }
}
