package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts coroutines from code that holds a compiled suspend block (a Function2 taking the scope
 * and a continuation), from Java as well as from Kotlin.
 */
object CoroutineLauncher {

    /**
     * Launches [block] in [scope]. Bit 1 of [defaults] leaves out [context] (the empty context is
     * used) and bit 2 leaves out [start] (CoroutineStart.DEFAULT), as with launch's default
     * arguments.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<*, *, *>,
        defaults: Int
    ): Job {
        val launchContext = if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context
        val launchStart = if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Unit
        return scope.launch(launchContext, launchStart, body)
    }

    /** Runs [block] on [context] and blocks the calling thread until it gives its result. */
    @JvmStatic
    fun runBlocking(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        kotlinx.coroutines.runBlocking(context, suspendBlock(block))

    /** Runs [block] in the calling thread's own event loop until it gives its result. */
    @JvmStatic
    fun runBlocking(block: Function2<*, *, *>): Any? = runBlocking(EmptyCoroutineContext, block)

    @JvmStatic
    fun runBlockingDefault(block: Function2<*, *, *>): Any? = runBlocking(EmptyCoroutineContext, block)

    @JvmStatic
    fun runAndWait(context: CoroutineContext, block: Function2<*, *, *>): Any? = runBlocking(context, block)

    @JvmStatic
    fun execute(context: CoroutineContext, block: Function2<*, *, *>): Any? = runBlocking(context, block)

    // A compiled suspend block is a Function2 of (receiver, continuation), which is what a suspend
    // function type is at run time.
    @Suppress("UNCHECKED_CAST")
    private fun suspendBlock(block: Function2<*, *, *>): suspend CoroutineScope.() -> Any? =
        block as suspend CoroutineScope.() -> Any?
}
