package app.text

/**
 * Assembles SQL statements with IN lists and API paths with ids.
 */
object Format {

    /**
     * Starts a statement with its fixed text; the source it is for does not change the text.
     */
    @JvmStatic
    fun beginQuery(source: Any?, sql: String): StringBuilder = StringBuilder(sql)

    /**
     * Appends one "?" per value of values and then suffix, and returns the finished statement.
     * label names the statement in errors and is not part of it.
     */
    @JvmStatic
    fun buildInClause(values: Collection<*>, builder: StringBuilder, suffix: String, label: String): String {
        PlaceholderBuilder.appendPlaceholders(values.size, builder)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * prefix, the id, then middle, ready for the rest of the path to be appended; for example
     * ("…/jobs/", "/location-appliances/", 5) gives "…/jobs/5/location-appliances/".
     */
    @JvmStatic
    fun buildPath(prefix: String, middle: String, id: Long): StringBuilder =
        StringBuilder(prefix).append(id).append(middle)
}
