package app.tasks2

/**
 * The callback told the outcome of a future: same as [FutureCallback], named by the value type.
 */
typealias OutcomeCallback<T> = FutureCallback
