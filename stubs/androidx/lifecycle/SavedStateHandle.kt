/**
 * Stand-in for androidx.lifecycle.SavedStateHandle (AAR-only library): key-value state of a view
 * model, seeded from the screen's arguments (intent extras); a value can be watched as a StateFlow.
 */
package androidx.lifecycle

import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SavedStateHandle(initialState: Map<String, Any?>) {
    constructor() : this(emptyMap())

    private val regular = LinkedHashMap<String, Any?>(initialState)
    private val flows = HashMap<String, MutableStateFlow<Any?>>()

    operator fun <T> set(key: String, value: T?) {
        regular[key] = value
        flows[key]?.value = value
    }

    /** The value under [key] as a StateFlow; [initialValue] is stored first if the key is absent. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getStateFlow(key: String, initialValue: T): StateFlow<T> {
        val flow = flows.getOrPut(key) {
            if (!regular.containsKey(key)) regular[key] = initialValue
            MutableStateFlow(regular[key])
        }
        return flow.asStateFlow() as StateFlow<T>
    }

    companion object {
        /** A handle holding [restoredState] if there is one, else [defaultState] (e.g. intent extras). */
        @JvmStatic
        fun createHandle(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            val source = restoredState ?: defaultState ?: return SavedStateHandle()
            val state = LinkedHashMap<String, Any?>()
            for (key in source.keySet()) {
                @Suppress("DEPRECATION")
                state[key] = source.get(key)
            }
            return SavedStateHandle(state)
        }
    }
}
