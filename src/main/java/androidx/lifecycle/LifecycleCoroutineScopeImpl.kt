/*
 * Acts as a coroutine scope tied to a Lifecycle: its context is cancelled as soon as the lifecycle
 * is, or becomes, DESTROYED. Whatever creates it must register it as an observer, and it removes
 * itself on destruction.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class LifecycleCoroutineScopeImpl(lifecycle: Lifecycle, coroutineContext: CoroutineContext)
    : LifecycleEventObserver, CoroutineScope {
    val lifecycle: Lifecycle
    override val coroutineContext: CoroutineContext

    init {
        this.lifecycle = lifecycle
        this.coroutineContext = coroutineContext
        // Cancel right away when the lifecycle is already destroyed.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            coroutineContext.cancel()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only DESTROYED satisfies this comparison, so events in every other state leave the scope
        // running.
        if (lifecycle.currentState.compareTo(Lifecycle.State.DESTROYED) <= 0) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
