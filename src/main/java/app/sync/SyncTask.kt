/*
 * Checks whether the API behind the Wear data client is available, suspending on the availability
 * task rather than blocking.
 */
package app.sync

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wearable.DataClient
import com.google.gson.Gson
import kotlinx.coroutines.tasks.await

class SyncTask(context: Context, val dataClient: DataClient) {
    val gson = Gson()

    suspend fun isWearConnected(): Boolean {
        return try {
            GoogleApiAvailability.getInstance().checkApiAvailability(dataClient).await()
            true
        } catch (e: ApiException) {
            false
        }
    }
}
