package app.pool.model

/**
 * A pooled connection with the time it was last used, in System.nanoTime units.
 */
class Item(val connection: Any?) {

    @Volatile
    var idleSince: Long = System.nanoTime()
}
