package checks

/**
 * Argument checks that fail with the caller's message.
 */
object Checks {

    /** Throws IllegalArgumentException with [message] when [condition] is false. */
    fun checkArgumentWithMessage(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }
}
