package preconditions

/**
 * Argument checks that fail fast.
 */
object Assert {

    /** Throws NullPointerException when [value] is null; returns it otherwise. */
    @JvmStatic
    fun <T> notNull(value: T?): T {
        if (value == null) {
            throw NullPointerException("null reference")
        }
        return value
    }
}
