/*
 * Adds a ScopeListener for the producer scope to the source's listeners and removes it when the
 * flow closes, both while locked on the source.
 */
package app.billing

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ListenerRegistration(val owner: DataLoader) {
    suspend fun register(scope: ProducerScope<*>) {
        val listener = ScopeListener(scope)
        synchronized(owner.source) {
            owner.source.listeners.add(listener)
        }
        scope.awaitClose {
            synchronized(owner.source) {
                owner.source.listeners.remove(listener)
            }
        }
    }
}
