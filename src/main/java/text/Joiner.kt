package text

/**
 * Joins items into one string, as joinToString does. A null separator means ", "; bit 0 of
 * [defaults] also asks for the default separator.
 */
object Joiner {

    @JvmStatic
    fun join(items: Iterable<*>, separator: CharSequence?, transform: ((Any?) -> CharSequence)?, defaults: Int): String {
        val sep = if (separator == null || defaults and 1 != 0) ", " else separator
        return items.joinToString(separator = sep, transform = transform)
    }
}
