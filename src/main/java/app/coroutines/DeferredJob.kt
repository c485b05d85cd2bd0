package app.coroutines

import kotlinx.coroutines.CompletableDeferred

/**
 * A deferred value that is completed from outside the coroutine that waits for it.
 */
typealias DeferredJob = CompletableDeferred<Any?>
