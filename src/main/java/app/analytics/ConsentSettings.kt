package app.analytics

/**
 * Rules between consent settings from different sources.
 */
object ConsentSettings {

    /**
     * Sources are numbered by precedence, the lowest number first; a source takes over from one
     * with the same or a higher number.
     */
    @JvmStatic
    fun isHigherPrecedence(source: Int, other: Int): Boolean = source <= other
}
