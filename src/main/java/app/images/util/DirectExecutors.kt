package app.images.util

import java.util.concurrent.Executor

/**
 * Executors that run work on the calling thread.
 */
object DirectExecutors {

    @JvmField
    val direct: Executor = Executor { command -> command.run() }
}
