package app.format

import app.availability.model.Job
import java.text.NumberFormat
import java.util.Locale

/**
 * Text forms of job amounts for dialogs and lists.
 */
object JobFormatter {

    /**
     * The amount in US dollars with cents, for example "$1,250.00"; no amount gives "$0.00".
     */
    @JvmStatic
    fun formatAmount(amount: Number?): String =
        NumberFormat.getCurrencyInstance(Locale.US).format(amount?.toDouble() ?: 0.0)

    /**
     * The job's total amount in the form of [formatAmount].
     */
    @JvmStatic
    fun formatJob(job: Job): String = formatAmount(job.totalAmount)
}
