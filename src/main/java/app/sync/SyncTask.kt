package app.sync

import app.wear.parcels.WearParcelClient
import config.SyncConfig
import errors.RequestException
import pending.PendingItems
import requests.SyncRequests
import tasks.await

class SyncTask(config: SyncConfig, val client: WearParcelClient) {
    val pending = PendingItems()

    suspend fun runSync(): Boolean {
        return try {
            await(SyncRequests.send(client))
            true
        } catch (e: RequestException) {
            false
        }
    }
}
