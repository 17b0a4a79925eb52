/** Stand-in for AppUpdateType of the Play in-app update library (AAR-only): the library's value. */
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
