/*
 * Holds three captured values and a case number as a Compose disposable result. For case 0,
 * dispose() invokes first and then removes third as an observer from second's lifecycle. Any other
 * number makes it a no-op.
 */
package app.dispatch

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Undoes one of several registrations, selected by [classId], when disposed. */
class DisposableEffectHandle(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val classId: Int
) : DisposableEffectResult {
    override fun dispose() {
        when (classId) {
            0 -> {
                (first as () -> Any?).invoke()
                (second as LifecycleOwner).lifecycle.removeObserver(third as LifecycleObserver)
            }
        }
    }
}
