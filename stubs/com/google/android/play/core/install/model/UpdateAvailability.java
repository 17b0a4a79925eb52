/** Stand-in for UpdateAvailability of the Play in-app update library (AAR-only): the library's value. */
package com.google.android.play.core.install.model;

public final class UpdateAvailability {
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
