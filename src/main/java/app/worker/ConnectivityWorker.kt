package app.worker

import android.os.Handler

/**
 * Tracks whether the device is connected and, while it is not, has dispatch nudged through the
 * handler of [handlerHolder] with messages tagged [DISPATCH_TOKEN].
 */
abstract class ConnectivityWorker {

    var connectionState: Boolean = false

    val handlerHolder: HandlerHolder = HandlerHolder()

    /**
     * Called with the previous state and the new one when connectivity changes.
     */
    abstract fun onConnectivityChanged(previous: Boolean, connected: Boolean)

    fun isConnected(): Boolean = connectionState

    class HandlerHolder {
        var handler: Handler? = null
    }

    companion object {
        @JvmField
        val DISPATCH_TOKEN: Any = Any()
    }
}
