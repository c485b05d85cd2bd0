package app.playservices.common

/**
 * Argument checks.
 */
object Checks {

    @JvmStatic
    fun <T> requireNonNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
