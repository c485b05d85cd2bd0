package strings

/**
 * Texts of error messages.
 */
object Messages {

    /** [prefix] followed by the [code]: "Bad response: 503". */
    @JvmStatic
    fun withCode(code: Int, prefix: String): String = prefix + code
}
