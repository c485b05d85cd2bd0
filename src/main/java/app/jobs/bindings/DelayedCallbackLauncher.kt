package app.jobs.bindings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine that runs [delayedCallback] for a launch from compiled code: it waits one second,
 * then invokes callback (a null callback just delays). The last two arguments are the compiled
 * coroutine's completion and label, which a fresh coroutine does not use.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun DelayedCallbackCoroutine(
    callback: (() -> Any?)?,
    completion: Continuation<*>?,
    label: Int
): suspend CoroutineScope.() -> Unit = {
    delayedCallback(callback?.let { { it.invoke(); Unit } })
}
