package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts coroutines from code that holds a compiled suspend block, from Java as well as from
 * Kotlin. A block is a suspend function taking the coroutine scope (a Function2 of scope and
 * continuation) or taking nothing (a Function1 of the continuation).
 */
object CoroutineLauncher {

    /** The identity hash of [value] in hex, as coroutine debug strings show it. */
    @JvmStatic
    fun identityHash(value: Any): String = Integer.toHexString(System.identityHashCode(value))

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
        block: Any,
        defaults: Int
    ): Job {
        val launchContext = if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context
        val launchStart = if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.launch(launchContext, launchStart) { runBlock(block, this) }
    }

    /** Runs [block] on [context] and blocks the calling thread until it gives its result. */
    @JvmStatic
    fun runBlocking(context: CoroutineContext, block: Any): Any? =
        kotlinx.coroutines.runBlocking(context) { runBlock(block, this) }

    /** Runs [block] in the calling thread's own event loop until it gives its result. */
    @JvmStatic
    fun runBlocking(block: Any): Any? = runBlocking(EmptyCoroutineContext, block)

    @JvmStatic
    fun runBlockingDefault(block: Any): Any? = runBlocking(EmptyCoroutineContext, block)

    @JvmStatic
    fun runAndWait(context: CoroutineContext, block: Any): Any? = runBlocking(context, block)

    @JvmStatic
    fun execute(context: CoroutineContext, block: Any): Any? = runBlocking(context, block)

    // A compiled suspend function is a Function2 of (receiver, continuation) or a Function1 of the
    // continuation alone, which is what a suspend function type is at run time.
    @Suppress("UNCHECKED_CAST")
    private suspend fun runBlock(block: Any, scope: CoroutineScope): Any? = when (block) {
        is Function2<*, *, *> -> (block as suspend CoroutineScope.() -> Any?).invoke(scope)
        is Function1<*, *> -> (block as suspend () -> Any?).invoke()
        else -> throw IllegalArgumentException("Not a suspend block: " + block.javaClass.name)
    }
}
