/*
 * Launches the in-app review flow when the UI state holds a non-null review value and at least 90
 * days have passed since the stored last review time.
 */
package app.notepad.observers

import analytics.Analytics
import com.talnodex.notepad.NotepadActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ReviewObserver(private val activity: NotepadActivity) {
    suspend fun observe() {
        activity.getNotepadViewModel().uiStateFlow
            .map { it.inAppReview }
            .distinctUntilChanged()
            .collect { state ->
                if (state != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - activity.getLastReviewTimeUseCase() >= REQUEST_INTERVAL_MS) {
                        Analytics.getAnalytics().logEvent("in_app_review_launch", null)
                        // The timestamp is stored before the flow launches, so it is saved however
                        // the launch turns out.
                        activity.setLastReviewTimeUseCase(currentTimeMillis)
                        activity.getNotepadViewModel().launchReviewFlow(activity, state)
                    }
                }
            }
    }

    companion object {
        /**
         * Same 90-day window as the purchase badge, measured against the review timestamp.
         */
        private val REQUEST_INTERVAL_MS = TimeUnit.DAYS.toMillis(90)
    }
}
