package app.text

/**
 * String joining that accepts nulls, as string templates do: a null part is written as "null".
 */
object Strings {

    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second
}
