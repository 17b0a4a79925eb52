/*
 * Registers a PrefsListener for the producer scope on the owner's shared preferences and
 * unregisters it when the flow is closed or cancelled.
 */
package app.billing

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class PrefsListenerJob(val owner: PrefsOwner) {
    suspend fun run(scope: ProducerScope<*>) {
        val listener = PrefsListener(scope)
        owner.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        scope.awaitClose {
            owner.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
