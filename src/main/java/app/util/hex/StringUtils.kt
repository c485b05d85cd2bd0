package app.util.hex

/**
 * Text checks and trimming, the Kotlin text functions in a form callable as statics.
 */
object StringUtils {

    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun isEmpty(text: CharSequence): Boolean = text.isEmpty()

    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>, limit: Int): List<String> =
        text.split(*delimiters, limit = limit)

    @JvmStatic
    fun split(text: CharSequence, delimiters: CharArray): List<String> = text.split(*delimiters)

    /** [text] with every occurrence of [oldValue] replaced by [newValue]. */
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

    /** [text] written [count] times in a row. */
    @JvmStatic
    fun repeat(count: Int, text: String): String = text.repeat(count)
}
