package app.callbacks

/**
 * Callbacks of a running coroutine that has wrapped itself in an envelope; [removeEnvelope] takes
 * the wrapper away again once it is no longer needed.
 */
abstract class CoroutineCallbacks {

    abstract fun removeEnvelope()
}
