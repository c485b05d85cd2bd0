package app.images.engine

import app.images.request.ImageRequest
import java.util.concurrent.Executor

/**
 * A request waiting for a load and the executor its callbacks run on; entries are equal when they
 * are for the same request.
 */
class CallbackEntry(val request: ImageRequest, val executor: Executor) {

    override fun equals(other: Any?): Boolean = other is CallbackEntry && other.request == request

    override fun hashCode(): Int = request.hashCode()
}
