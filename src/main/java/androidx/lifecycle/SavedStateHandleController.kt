/*
 * Ties a SavedStateHandle to a lifecycle and a state registry under one key. attachToLifecycle may
 * be called only once per attachment; ON_DESTROY detaches it, which allows attaching again. close
 * does nothing.
 */
package androidx.lifecycle

import providers.StateProvider
import savedstate.StateRegistry

class SavedStateHandleController constructor(key: String, handle: SavedStateHandle)
    : LifecycleEventObserver, AutoCloseable {
    val key: String
    val handle: SavedStateHandle
    var isAttached: Boolean

    init {
        isAttached = false
        this.key = key
        this.handle = handle
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The flag is reset on destroy only; the provider stays registered in the registry.
        if (event === Lifecycle.Event.ON_DESTROY) {
            isAttached = false
            source.lifecycle.removeObserver(this)
        }
    }

    fun attachToLifecycle(lifecycle: Lifecycle, registry: StateRegistry) {
        // A second attach before ON_DESTROY throws instead of registering the observer and
        // provider twice.
        if (isAttached) {
            throw IllegalStateException("Already attached to lifecycleOwner")
        }
        isAttached = true
        lifecycle.addObserver(this)
        // The handle's provider is stored under key, so the registry returns this handle's saved
        // state for that key.
        registry.register(key, handle.impl.savedStateProvider as StateProvider)
    }

    override fun close() {
    }
}
