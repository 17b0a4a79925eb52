/*
 * Signals the product-details flow, waits five seconds, then reconnects the billing client with
 * the repository as listener.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RetryAfterDelay(val repository: BillingRepository) {
    suspend fun run(scope: CoroutineScope) {
        repository.productDetailsState.emit(Unit)
        delay(5000L)
        repository.billingClient.startConnection(repository)
    }
}
