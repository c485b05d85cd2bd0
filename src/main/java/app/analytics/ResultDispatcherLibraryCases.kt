package app.analytics

import androidx.camera.core.impl.LiveDataObservable as Estimate
import app.dispatch2.DispatchingRunnable
import core.ValueEvent
import java.util.HashMap
import java.util.concurrent.Executor
import androidx.lifecycle.Observer

/**
 * Library-only mode of [ResultDispatcher], moved aside unchanged: mode 2 repeats CameraX's
 * LiveDataObservable dispatch of a new value to its observers on their executors; the served
 * library does this itself.
 */
class ResultDispatcherLibraryCases(val mode: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            2 -> {
                (target as Estimate<*>).let { activity ->
                    val event = value as ValueEvent<*>
                    // The listener map is copied under its lock, then each entry runs on its own
                    // Executor outside the lock, so listeners may change during dispatch.
                    synchronized(activity.listeners) { HashMap(activity.listeners as HashMap<*, *>) }.entries.forEach {
                        (it.value as Executor).execute(DispatchingRunnable(24, it, event))
                    }
                }
            }
        }
    }
}
