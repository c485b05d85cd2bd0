package app.checks

/**
 * Checks of arguments and state that fail fast with the matching exception.
 */
object Assert {

    /** Throws IllegalArgumentException when [condition] is false. */
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException()
        }
    }

    /** Throws IllegalStateException when [condition] is false. */
    @JvmStatic
    fun checkState(condition: Boolean) {
        if (!condition) {
            throw IllegalStateException()
        }
    }

    /** Returns [value]; throws NullPointerException when it is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T {
        if (value == null) {
            throw NullPointerException("null reference")
        }
        return value
    }

    /** Returns [value]; throws NullPointerException with [message] when it is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: Any?): T {
        if (value == null) {
            throw NullPointerException(message.toString())
        }
        return value
    }

    /** Returns [value]; throws IllegalArgumentException with [message] when it is null or empty. */
    @JvmStatic
    fun checkNotEmpty(value: String?, message: Any?): String {
        if (value.isNullOrEmpty()) {
            throw IllegalArgumentException(message.toString())
        }
        return value
    }
}
