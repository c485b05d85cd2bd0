package text

/**
 * Builds short texts in a builder sized by the caller.
 */
object StringBuilders {

    /** Appends [prefix] and then [value] to [builder] and gives the text: "PendingIntent@12345". */
    @JvmStatic
    fun appendInt(value: Int, prefix: String, builder: StringBuilder): String =
        builder.append(prefix).append(value).toString()
}
