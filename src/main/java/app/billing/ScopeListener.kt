package app.billing

import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards each install state the update manager reports into the scope.
 */
class ScopeListener(val scope: ProducerScope<*>) {
    fun onStateUpdate(state: Any) {
        @Suppress("UNCHECKED_CAST")
        (scope as ProducerScope<Any>).trySend(state)
    }
}
