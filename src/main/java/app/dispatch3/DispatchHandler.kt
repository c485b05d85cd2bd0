package app.dispatch3

/**
 * Receives each value that an observed source delivers.
 */
fun interface DispatchHandler {

    fun dispatch(value: Any?)
}
