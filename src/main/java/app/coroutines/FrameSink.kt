package app.coroutines

import kotlinx.coroutines.CancellableContinuation

/**
 * The suspended coroutine that a value is delivered to; it can be resumed or cancelled.
 */
typealias FrameSink<T> = CancellableContinuation<T>
