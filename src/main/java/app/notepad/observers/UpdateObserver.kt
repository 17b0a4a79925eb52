/*
 * Drives a flexible in-app update from the update field of the UI state. An Available result
 * either offers to install an update that has already downloaded or, if an update exists, is at
 * least 30 days stale and allows the flexible type, starts the update flow. An InProgress result
 * shows the same install prompt once its download finishes. Every other result is ignored.
 */
package app.notepad.observers

import analytics.Analytics
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.AppUpdateResult
import com.talnodex.notepad.NotepadActivity
import com.talnodex.notepad.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class UpdateObserver(private val activity: NotepadActivity) {
    suspend fun observe() {
        activity.getNotepadViewModel().uiStateFlow
            .map { it.inAppUpdate }
            .distinctUntilChanged()
            .collect { state ->
                when (state) {
                    is AppUpdateResult.Available -> {
                        val info = state.updateInfo
                        // Checking the install status first means a finished download is offered
                        // for install instead of starting another update flow.
                        if (info.installStatus() == InstallStatus.DOWNLOADED) {
                            // LENGTH_INDEFINITE keeps the prompt on screen until the user acts or
                            // dismisses it; the action calls completeUpdate on the activity.
                            Snackbar.make(activity.fab, activity.fab.resources.getText(R.string.downloaded), Snackbar.LENGTH_INDEFINITE).apply {
                                f()
                                m = true
                                setAction(R.string.install) { activity.completeUpdate() }
                            }.show()
                        } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                            (info.clientVersionStalenessDays() ?: -1) >= MIN_STALENESS_DAYS &&
                            info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
                        ) {
                            // Reached only when the staleness is known and is at least 30 days: a
                            // null staleness becomes -1 and fails, and 12 days also fails.
                            Analytics.getAnalytics().logEvent("in_app_update_start", null)
                            activity.getNotepadViewModel().startUpdateFlow(activity, info, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
                        }
                    }
                    is AppUpdateResult.InProgress -> {
                        // Only the DOWNLOADED install status shows the prompt; other progress
                        // states change nothing.
                        if (state.installState.installStatus() == InstallStatus.DOWNLOADED) {
                            Snackbar.make(activity.fab, activity.fab.resources.getText(R.string.downloaded), Snackbar.LENGTH_INDEFINITE).apply {
                                f()
                                m = true
                                setAction(R.string.install) { activity.completeUpdate() }
                            }.show()
                        }
                    }
                    else -> return@collect
                }
            }
    }

    companion object {
        /**
         * Minimum staleness, in days, that the update info must report before a flexible update
         * starts.
         */
        private const val MIN_STALENESS_DAYS = 30
    }
}
