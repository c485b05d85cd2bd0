package app.queue

/**
 * Work counted under [lock]: each arrival lowers [pendingCount]; reaching zero calls [complete],
 * going below zero records [failure]. A [closed] queue ignores arrivals.
 */
abstract class LockedQueue {

    val lock: Any = Any()

    var closed: Boolean = false

    var pendingCount: Long = 0L

    var failure: IllegalStateException? = null

    abstract fun complete()
}
