package checks

/**
 * Throws the exception that a failed check calls for, with the caller's message.
 */
object Failures {

    /** A call made in a state that does not allow it. */
    @JvmStatic
    fun failState(message: String): Nothing = throw IllegalStateException(message)

    /** An index outside the valid range. */
    @JvmStatic
    fun failIndex(message: String): Nothing = throw IndexOutOfBoundsException(message)

    /** An argument outside what the call accepts. */
    @JvmStatic
    fun failArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
