package app.availability.model

/**
 * The outcome of an asynchronous task: [value] is its result once it has succeeded.
 */
abstract class Location2<T> {

    abstract fun value(): T
}
