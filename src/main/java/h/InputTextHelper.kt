package h

/**
 * Joins strings in order, as the text builders of request queries and string functions need.
 */
object InputTextHelper {

    /** [separator] followed by [param], e.g. "&" and "filter_by_date=today". */
    @JvmStatic
    fun appendParam(separator: String, param: String): String = separator + param

    /** [query] followed by [param]. */
    @JvmStatic
    fun concatParams(query: String, param: String): String = query + param

    /** The three parts one after another. */
    @JvmStatic
    fun concat(first: String, second: String, third: String): String = first + second + third
}
