/**
 * Stand-in for AppUpdateResult of Play Core KTX (AAR-only library). Play in-app update is not
 * rebuilt: no state is reported unless a test reports one through the update manager's listeners.
 */
package com.google.android.play.core.ktx

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState

sealed class AppUpdateResult {
    /** An update Play offers. */
    class Available(val updateInfo: AppUpdateInfo) : AppUpdateResult()

    /** An update being downloaded or installed. */
    class InProgress(val installState: InstallState) : AppUpdateResult()
}
