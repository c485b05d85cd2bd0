/*
 * Builds a payout record from a JSON object, copying number, status, amounts, batch details and
 * the optional jobs-total, deductions and correction sub-objects. It then turns the raw sent-at
 * string into readable text in the given timezone. All of this happens in the single constructor,
 * so a Payout is filled once and later changes come only through its public vars. Equality, hash
 * code and text form all cover the same fifteen fields, which keeps equals and hashCode consistent
 * with each other.
 */
package app.availability.model

import app.util7.DateFormatter
import formatting.dayOrdinalSuffix
import app.brinodor.listeners.JsonFields.getBoolean
import app.brinodor.listeners.JsonFields.getDouble
import app.brinodor.listeners.JsonFields.getInt
import app.brinodor.listeners.JsonFields.getString
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class Payout : Any {
    var payoutNumber: String? = null
    var payoutStatus: String? = null
    var totalAmount: Double? = 0.0
    /**
     * Starts as the raw payout_sent_at string; the end of the constructor decides whether it stays
     * raw, becomes formatted text, becomes empty or becomes null.
     */
    var payoutSendAtDisplayDate: String? = null
    var jobsTotal: PayoutItem? = null
    var deduction: PayoutItem? = null
    var providerCorrection: PayoutItem? = null
    var noPaymentReason: String? = null
    var payoutSendAt: Date? = null
    var isBatchPayout = false
    var batchedJobCount: Int? = 0
    var batchedJobsTotalPayout: Double? = 0.0
    var isOtherJobFeeApplied = false
    var payoutSubTotal: Double? = null
    var extraPayment: Double? = null

    @Throws(JSONException::class)
    constructor(timeZone: String?, content: JSONObject) {
        payoutNumber = getString("payout_no", content)
        payoutStatus = getString("payout_status", content)
        // A null result falls back to 0.0 here, and likewise for the batch count and batch total.
        // payoutSubTotal and extraPayment below have no fallback, so only those two can tell an
        // absent value from zero.
        totalAmount = getDouble("payout_total_amount", content) ?: 0.0
        // Each sub-object is wrapped in a PayoutItem only when the key holds an object; otherwise
        // the field keeps its null default.
        content.optJSONObject("batched_jobs")?.let {
            jobsTotal = PayoutItem(it)
        }
        content.optJSONObject("deductions")?.let {
            deduction = PayoutItem(it)
        }
        content.optJSONObject("payment_correction")?.let {
            providerCorrection = PayoutItem(it)
        }
        payoutSendAtDisplayDate = getString("payout_sent_at", content)
        noPaymentReason = getString("no_payment_reason", content)
        isBatchPayout = getBoolean("is_batched_job", content) ?: false
        batchedJobCount = getInt("batched_job_count", content) ?: 0
        batchedJobsTotalPayout = getDouble("batched_jobs_total_payout", content) ?: 0.0

        isOtherJobFeeApplied = getBoolean("is_other_job_fee_applied", content) ?: false
        payoutSubTotal = getDouble("payout_sub_total", content)
        extraPayment = getDouble("extra_payment", content)

        // The display text is rewritten only when both the sent-at string and the timezone are
        // non-blank. If either is null or blank, payoutSendAtDisplayDate keeps the raw server
        // string.
        payoutSendAtDisplayDate?.let {
            if (it.isBlank()) return@let
            timeZone?.let { timezone ->
                if (timezone.isBlank()) return@let
                payoutSendAt = DateFormatter.parseUtcDate(it)
                // stays null when the sent date cannot be parsed
                var displayDate: String? = null
                payoutSendAt?.let { date ->
                    try {
                        // The day, month, year and time all use the given timezone.
                        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))
                        calendar.time = date
                        val day = calendar.get(Calendar.DAY_OF_MONTH)
                        val suffix = dayOrdinalSuffix(day)
                        // Month and year each get their own formatter set to the same zone as the
                        // calendar. An instant a few hours after UTC midnight on the first of a
                        // month therefore still shows the previous month and day in a zone behind
                        // UTC.
                        val monthFormatter = SimpleDateFormat("MMMM", Locale.getDefault())
                        monthFormatter.timeZone = TimeZone.getTimeZone(timezone)
                        val yearFormatter = SimpleDateFormat("yyyy", Locale.getDefault())
                        yearFormatter.timeZone = TimeZone.getTimeZone(timezone)
                        val month = monthFormatter.format(date)
                        val year = yearFormatter.format(date)
                        val timeFormatter = SimpleDateFormat("h:mm a", Locale.getDefault())
                        timeFormatter.timeZone = TimeZone.getTimeZone(timezone)
                        val timeFormat = DateFormatter.timeZoneAbbreviation(date, timezone)
                        // The time comes out like 9:05 AM, upper-cased in the default locale; the
                        // AM/PM marker is lowered again once the whole string is assembled.
                        val timePart = timeFormatter.format(date).uppercase(Locale.getDefault())
                        // The string from timeZoneAbbreviation is used as a format pattern with
                        // the date as its argument. Its output closes the display text after the
                        // time.
                        val datePart = String.format(timeFormat, date)
                        // The parts join as month name, space, day number directly followed by its
                        // suffix, space, year, comma, time, space, then the zone part.
                        displayDate = "$month $day$suffix $year, $timePart $datePart"
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        displayDate = ""
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        displayDate = ""
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        displayDate = ""
                    }
                    // Lowers every AM and PM in the whole string, not only in the time part, so
                    // 9:05 AM becomes 9:05 am. On the empty string left by a caught exception it
                    // changes nothing.
                    displayDate?.apply {
                        displayDate = this.replace("AM", "am").replace("PM", "pm")
                    }
                }
                // Replaces the raw string with the formatted text. It becomes null when the date
                // did not parse, or empty when formatting threw.
                payoutSendAtDisplayDate = displayDate
            }
        }
    }

    /**
     * Compares all fifteen fields one by one. Nullable amounts compare by value, so two nulls
     * match but a null never equals 0.0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Payout) return false
        if (payoutNumber != other.payoutNumber) return false
        if (payoutStatus != other.payoutStatus) return false
        if (totalAmount != other.totalAmount) return false
        if (payoutSendAtDisplayDate != other.payoutSendAtDisplayDate) return false
        if (jobsTotal != other.jobsTotal) return false
        if (deduction != other.deduction) return false
        if (providerCorrection != other.providerCorrection) return false
        if (noPaymentReason != other.noPaymentReason) return false
        if (payoutSendAt != other.payoutSendAt) return false
        if (isBatchPayout != other.isBatchPayout) return false
        if (batchedJobCount != other.batchedJobCount) return false
        if (batchedJobsTotalPayout != other.batchedJobsTotalPayout) return false
        if (isOtherJobFeeApplied != other.isOtherJobFeeApplied) return false
        if (payoutSubTotal != other.payoutSubTotal) return false
        if (extraPayment != other.extraPayment) return false

        return true
    }

    /**
     * Uses the same fields as equals in a multiply-by-31 chain. Kotlin's nullable hashCode gives 0
     * for a null field, so unset sub-objects or amounts do not throw.
     */
    override fun hashCode(): Int {
        var result = payoutNumber.hashCode()
        result = 31 * result + payoutStatus.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + payoutSendAtDisplayDate.hashCode()
        result = 31 * result + jobsTotal.hashCode()
        result = 31 * result + deduction.hashCode()
        result = 31 * result + providerCorrection.hashCode()
        result = 31 * result + noPaymentReason.hashCode()
        result = 31 * result + payoutSendAt.hashCode()
        result = 31 * result + isBatchPayout.hashCode()
        result = 31 * result + batchedJobCount.hashCode()
        result = 31 * result + batchedJobsTotalPayout.hashCode()
        result = 31 * result + isOtherJobFeeApplied.hashCode()
        result = 31 * result + payoutSubTotal.hashCode()
        result = 31 * result + extraPayment.hashCode()
        return result
    }

    override fun toString(): String {
        return "Payout(payoutNumber=$payoutNumber, payoutStatus=$payoutStatus, totalAmount=$totalAmount, " +
                "payoutSendAtDisplayDate=$payoutSendAtDisplayDate, jobsTotal=$jobsTotal, deduction=$deduction, " +
                "providerCorrection=$providerCorrection, noPaymentReason=$noPaymentReason, " +
                "payoutSendAt=$payoutSendAt, isBatchPayout=$isBatchPayout, batchedJobCount=$batchedJobCount, " +
                "batchedJobsTotalPayout=$batchedJobsTotalPayout, isOtherJobFeeApplied=$isOtherJobFeeApplied, " +
                "payoutSubTotal=$payoutSubTotal, extraPayment=$extraPayment)"
    }
}
