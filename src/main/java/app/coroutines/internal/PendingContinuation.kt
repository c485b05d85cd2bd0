package app.coroutines.internal

import kotlin.coroutines.Continuation

/**
 * A continuation kept until the value it waits for is delivered.
 */
class PendingContinuation(val continuation: Continuation<Any?>)
