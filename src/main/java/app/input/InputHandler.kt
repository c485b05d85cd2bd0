package app.input

/**
 * Takes one input event in its scope; suspends until the event has been handled.
 */
interface InputHandler {
    suspend fun handle(event: Any?, scope: Any?): Any?
}
