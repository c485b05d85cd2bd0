package app.images.engine

/**
 * Thrown when a callback told about a load throws: the callback's fault, not the load's.
 */
class CallbackFailedException(cause: Throwable) : RuntimeException(cause)
