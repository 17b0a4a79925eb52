package app.billing

import reader.DataReader
import store.DataSource
import store.Snapshot
import z9.w_2

class DataLoader(val source: DataSource) {
    /**
     * Each call takes a fresh snapshot and pairs it with the same source.
     */
    suspend fun load(): DataReader {
        val cached: Snapshot = w_2.D(source)
        return DataReader(source, cached)
    }
}
