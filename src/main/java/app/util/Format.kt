package app.util

/**
 * Steps of the usual 31-multiplier hash scheme that data classes use.
 */
object Format {

    /** Adds the hash of [value] to [hash] and multiplies the sum by [multiplier]. */
    @JvmStatic
    fun appendHash(hash: Int, value: Boolean, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
