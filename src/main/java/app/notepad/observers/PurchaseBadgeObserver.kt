/*
 * Shows a "1" badge on the toolbar navigation icon and on the About menu item's action view when
 * the UI state holds a purchase value and at least 90 days have passed since the stored last
 * purchase time. The state flow is narrowed to that field and deduplicated, so the icons are
 * rebuilt only when it changes. In every other case the plain menu icon is restored and the About
 * badge is cleared.
 */
package app.notepad.observers

import analytics.Analytics
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import badge.NumberBadgeDrawable
import com.talnodex.notepad.NotepadActivity
import com.talnodex.notepad.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PurchaseBadgeObserver(private val activity: NotepadActivity) {
    suspend fun observe() {
        activity.getNotepadViewModel().uiStateFlow
            .map { it.inAppPurchase }
            .distinctUntilChanged()
            .collect { state ->
                val menuIcon = activity.navigationView.menu.findItem(R.id.about).actionView as ImageView
                // A null purchase state means no badge, so the plain icon returns and the action
                // view loses both its image and its accessibility text.
                if (state == null) {
                    activity.toolbar.setNavigationIcon(R.drawable.ic_menu_24dp)
                    menuIcon.setImageDrawable(null)
                    menuIcon.contentDescription = null
                } else {
                    // Example: a purchase 100 days ago gives about 8,640,000,000 ms elapsed, above
                    // the 7,776,000,000 ms threshold, so the badge shows; at 89 days it does not.
                    val elapsedTime = System.currentTimeMillis() - activity.getLastPurchaseTimeUseCase()
                    if (elapsedTime >= REQUEST_INTERVAL_MS) {
                        Analytics.getAnalytics().logEvent("in_app_purchase_badge", null)
                        val menuBadge = activity.toolbar.context
                        val menuBadgeIcon = (ContextCompat.getDrawable(menuBadge, R.drawable.ic_menu_badge_24dp) as LayerDrawable).apply {
                            // mutate() gives this drawable its own state, so swapping layers does
                            // not change other drawables loaded from the same resource.
                            mutate()
                            setDrawableByLayerId(R.id.menu, AppCompatResources.getDrawable(activity.toolbar.context, R.drawable.ic_menu_24dp))
                            setDrawableByLayerId(R.id.badge, NumberBadgeDrawable(activity.toolbar.context).apply {
                                number = 1
                                // Shift the badge towards the top-start corner of the menu icon
                                horizontalOffset = -intrinsicWidth / 4
                                verticalOffset = -intrinsicHeight / 4
                            })
                        }
                        activity.toolbar.navigationIcon = menuBadgeIcon
                        menuIcon.setImageDrawable(NumberBadgeDrawable(menuIcon.context).apply {
                            number = 1
                        })
                        // Matches the badge number so accessibility services announce the count.
                        menuIcon.contentDescription = "1"
                    } else {
                        // Inside the 90-day window the badge is cleared exactly as for a null
                        // state.
                        activity.toolbar.setNavigationIcon(R.drawable.ic_menu_24dp)
                        menuIcon.setImageDrawable(null)
                        menuIcon.contentDescription = null
                    }
                }
            }
    }

    companion object {
        /**
         * 90 days is 7,776,000,000 milliseconds.
         */
        private val REQUEST_INTERVAL_MS = TimeUnit.DAYS.toMillis(90)
    }
}
