package text

/**
 * Small string building steps shared by the generated helpers.
 */
object StringUtils {

    /** Appends the decimal digits of [value] to [builder]. */
    @JvmStatic
    fun appendNumber(value: Int, builder: StringBuilder) {
        builder.append(value)
    }
}
