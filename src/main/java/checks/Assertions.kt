package checks

/**
 * Argument checks that fail with the caller's message.
 */
object Assertions {

    /** Throws IllegalArgumentException with [message] unless [condition] holds. */
    @JvmStatic
    fun check(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }
}
