package app.registry

/**
 * Outputs registered by key; each is released when the registry is torn down.
 */
class OutputRegistry {

    var outputs: MutableMap<Any, Output>? = null

    interface Output {

        fun release()
    }
}
