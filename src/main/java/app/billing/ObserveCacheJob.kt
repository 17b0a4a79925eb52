/*
 * Signals the repository's purchases flow with one Unit emission.
 */
package app.billing

class ObserveCacheJob(val repository: BillingRepository) {
    suspend fun run() {
        repository.purchasesState.emit(Unit)
    }
}
