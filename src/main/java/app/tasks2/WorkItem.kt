package app.tasks2

import java.util.ArrayDeque
import java.util.logging.Logger

/**
 * Queue of a sequential executor. [state] is 1 idle, 2 queuing, 3 queued, 4 running; [count]
 * counts the drains started.
 */
class WorkItem {

    val queue: ArrayDeque<Runnable> = ArrayDeque()

    var state: Int = 1

    var count: Long = 0L

    companion object {
        @JvmField
        val log: Logger = Logger.getLogger(WorkItem::class.java.name)
    }
}
