package app.availability.model

/**
 * Holds a task listener; it is read and cleared under [lock].
 */
class ListenerHolder(listener: Any?) {

    val lock: Any = Any()

    @Volatile
    var listener: Any? = listener
}
