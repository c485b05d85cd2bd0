package app.brinodor.listeners

import android.content.Context
import app.util.NetworkUtils
import app.util6.JobUtils

/**
 * Money amounts as the screens show and read them: US currency text such as "$1,234.50", read
 * back with every digit counting as cents.
 */
object AmountFormatter {
    /** The amount as US currency text; 1234.5 gives "$1,234.50". */
    @JvmStatic
    fun format(amount: Double): String = JobUtils.formatPrice(amount)

    /** Same as [format]. */
    @JvmStatic
    fun formatAmount(amount: Double): String = format(amount)

    /** Reads typed currency text; "$1,234.56" gives 1234.56, and text without digits gives 0. */
    @JvmStatic
    fun parse(text: String): Double = JobUtils.parseAmount(text)

    /** Same as [parse]. */
    @JvmStatic
    fun parseAmount(text: String): Double = parse(text)

    /** True when the device has a network that reaches the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isNetworkAvailable(context)
}
