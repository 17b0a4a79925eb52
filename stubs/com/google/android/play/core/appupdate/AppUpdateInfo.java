/**
 * Stand-in for AppUpdateInfo of the Play in-app update library (AAR-only; not rebuilt): the update
 * Play offers, as a test describes it.
 */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;
    private final Integer clientVersionStalenessDays;
    private final int[] allowedUpdateTypes;

    public AppUpdateInfo(int updateAvailability, int installStatus, Integer clientVersionStalenessDays, int... allowedUpdateTypes) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.clientVersionStalenessDays = clientVersionStalenessDays;
        this.allowedUpdateTypes = allowedUpdateTypes;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** Days since Play learnt of the update; null when unknown. */
    public Integer clientVersionStalenessDays() {
        return clientVersionStalenessDays;
    }

    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        for (int type : allowedUpdateTypes) {
            if (type == options.appUpdateType()) {
                return true;
            }
        }
        return false;
    }
}
