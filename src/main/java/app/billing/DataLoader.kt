package app.billing

import reader.DataReader
import store.DataSource
import store.Snapshot
import z9.w_2
import kotlinx.coroutines.flow.callbackFlow

class DataLoader(val source: DataSource) {
    /** The install states the update manager reports, while collected. */
    val events = callbackFlow<Any> { ListenerRegistration(this@DataLoader).register(this) }

    /**
     * Each call takes a fresh snapshot and pairs it with the same source.
     */
    suspend fun load(): DataReader {
        val cached: Snapshot = w_2.D(source)
        return DataReader(source, cached)
    }
}
