package helpers

/**
 * Joins pieces of text in order.
 */
object TextJoin {

    /** The second piece appended to the first. */
    fun combine(first: String, second: String): String = first + second
}
