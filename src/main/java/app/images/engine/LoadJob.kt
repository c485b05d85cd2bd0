package app.images.engine

/**
 * A running image load and the requests waiting for it. Each notified callback lowers the pending
 * count through [decrementPending].
 */
abstract class LoadJob {

    val callbacks: Callbacks = Callbacks()

    @Volatile
    var failure: Throwable? = null

    abstract fun decrementPending()

    class Callbacks {
        val entries: MutableList<CallbackEntry> = ArrayList()
    }
}
