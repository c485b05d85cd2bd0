package app.text

/**
 * Builds the bind-parameter lists of SQL statements.
 */
object PlaceholderBuilder {

    /**
     * Appends count "?" marks separated by commas, for example "?,?,?" for 3; 0 appends nothing.
     */
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) {
        for (i in 0 until count) {
            builder.append('?')
            if (i < count - 1) {
                builder.append(',')
            }
        }
    }
}
