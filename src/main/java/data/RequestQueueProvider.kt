/*
 * Holds one Volley RequestQueue per process, created lazily from the application context.
 */
package data

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * The process-wide Volley queue used for the Drive calls.
 */
class RequestQueueProvider private constructor(context: Context) {
    /**
     * Uses the application context, so the queue never keeps an activity alive.
     */
    @JvmField
    val requestQueue: RequestQueue = Volley.newRequestQueue(context.applicationContext)

    companion object {
        @Volatile
        private var instance: RequestQueueProvider? = null

        // Double-checked locking. The @Volatile read skips the lock once the instance exists, and
        // the second check inside synchronized stops two threads from each building a queue.
        fun getInstance(context: Context): RequestQueueProvider =
            instance ?: synchronized(this) {
                instance ?: RequestQueueProvider(context).also { instance = it }
            }
    }
}
