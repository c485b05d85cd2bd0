package app.dispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hands every lifecycle event of the owner it observes to [onEvent]; SwitchTaskFunction adds it
 * for a screen's lifecycle effect and removes it again when the effect leaves. [kind] is the
 * variant that the caller builds (0, the only one used).
 */
class LifecycleCallbackObserver(
    @JvmField val kind: Int,
    @JvmField val onEvent: (Any?) -> Any?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        onEvent(event)
    }
}
