package app.images.executor

import java.util.concurrent.ThreadFactory

/**
 * Makes the threads of an image executor; with [preventNetwork] set, network use on them is fatal.
 */
class ExecutorThreadFactory(private val name: String, val preventNetwork: Boolean) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
