package app.availability.model

/**
 * Thrown when a task's result is read and the task failed; the cause is the task's failure.
 */
class ResultException(cause: Throwable) : RuntimeException(cause)
