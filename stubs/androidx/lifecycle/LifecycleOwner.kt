/** Stand-in for androidx.lifecycle's LifecycleOwner.lifecycleScope (AAR-only library): the owner's lifecycle coroutine scope. */
package androidx.lifecycle

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycle.coroutineScope
