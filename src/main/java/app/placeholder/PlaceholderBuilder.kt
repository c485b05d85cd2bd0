package app.placeholder

/**
 * Builds the "?" list of an SQL IN clause, so that values are bound as arguments.
 */
object PlaceholderBuilder {

    /** Appends [count] placeholders separated by commas: 3 gives "?,?,?". */
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) {
        for (i in 0 until count) {
            builder.append("?")
            if (i < count - 1) {
                builder.append(",")
            }
        }
    }
}
