/** Stand-in for InstallStatus of the Play in-app update library (AAR-only): the library's value. */
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
