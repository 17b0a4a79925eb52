/** Stand-in for androidx.lifecycle's Lifecycle.coroutineScope (AAR-only library): one scope per lifecycle, on the main thread. */
package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() {
        (internalScopeRef as LifecycleCoroutineScope?)?.let { return it }
        val scope = LifecycleCoroutineScopeImpl(this, SupervisorJob() + Dispatchers.Main.immediate)
        internalScopeRef = scope
        return scope
    }
