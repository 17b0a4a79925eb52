/*
 * Runs the update, review and purchase-badge observers as concurrent child coroutines;
 * repeatOnLifecycle cancels them below STARTED and relaunches them on each start.
 */
package app.notepad.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.talnodex.notepad.NotepadActivity
import kotlinx.coroutines.launch

class ActivityJob(private val activity: NotepadActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { UpdateObserver(activity).observe() }
            launch { ReviewObserver(activity).observe() }
            launch { PurchaseBadgeObserver(activity).observe() }
        }
    }
}
