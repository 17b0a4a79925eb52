/*
 * Emits one Unit on the repository's product-details flow.
 */
package app.billing

class StartConnectionJob(val repository: BillingRepository) {
    suspend fun run() {
        repository.productDetailsState.emit(Unit)
    }
}
