/** Stand-in for InstallState of the Play in-app update library (AAR-only; not rebuilt): a download or install step. */
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
