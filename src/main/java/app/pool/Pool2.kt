package app.pool

import app.pool.model.Item

/**
 * A pool of connections whose idle ones are evicted after [idleNanos]; [current] is the connection
 * most recently handed out.
 */
class Pool2(val idleNanos: Long) {

    val lock: Any = Any()

    val items: MutableList<Item> = ArrayList()

    @Volatile
    var current: Item? = null

    companion object {

        /**
         * Removes item from the pool when it has been idle since before cutoff.
         */
        @JvmStatic
        fun evictIfIdle(pool: Pool2, item: Item, cutoff: Long) {
            synchronized(pool.lock) {
                if (item.idleSince < cutoff) {
                    pool.items.remove(item)
                    if (pool.current === item) {
                        pool.current = null
                    }
                }
            }
        }
    }
}
