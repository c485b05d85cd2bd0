package app.availability.model

/**
 * A task whose outcome is set from outside: a result, an exception, or cancellation.
 */
abstract class Listener3<T> : Location2<T>() {

    @Volatile
    var canceled: Boolean = false

    abstract fun setResult(result: T)

    abstract fun setException(exception: Exception)

    abstract fun setCanceled(): Boolean
}
