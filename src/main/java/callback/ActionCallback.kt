package callback

/**
 * A callback that takes no argument and gives a result of the type the caller names.
 */
typealias ActionCallback<R> = () -> R
