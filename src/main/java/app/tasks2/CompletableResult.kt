package app.tasks2

import java.util.concurrent.Future

/**
 * A result that becomes available later and can be cancelled.
 */
typealias CompletableResult<T> = Future<T>
