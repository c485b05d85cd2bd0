/*
 * Fills a list row that shows a job's payouts: status banners, a job total, and one inflated card
 * per payout. bindPayouts is the entry point. It hides every banner, clears several texts and
 * copies the request's time zone and job into fields. It then chooses between a full payout list
 * and a pending or no-payment reason view, based on the first payout's status and the no-payment
 * reason. Both routes build cards through addPayoutItem, which appends to payoutsDetailsLayout and
 * reads the timeZoneId and job fields, so those must be set before cards are added. bindJobTotal
 * sums payouts and corrections into the total row, and the companion helpers detect a
 * non-deduction no-payment and map reason codes to labels.
 */
package app.jobdetail.viewholder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.availability.model.Job
import app.availability.model.Payout
import app.availability.model.PayoutInfo
import app.constants.NoPaymentReasonType
import app.constants.PayoutStatusTypeValueKt
import app.brinodor.listeners.AmountFormatter
import app.model.JobRequest
import recycler.BaseViewHolder
import formatting.DeadlineFormatter as ActionTask
import app.resources.StringResolver
import app.util.hex.StringUtils as StringReplacer
import app.util.hex.StringUtils
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Looks up its banners and total views once in init and keeps them as fields, so each call to
 * bindPayouts starts by hiding and clearing what an earlier call may have shown.
 */
class PayoutsViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Time zone id that addPayoutItem uses to convert the payout and current times. It starts as
     * an empty string and is replaced only when the request's job has a non-null timezone, so a
     * later request without one keeps the earlier value. The job field below follows the same
     * keep-if-null rule and supplies the reference number that bolds this job's breakdown line.
     */
    var timeZoneId: String?
    var job: Job? = null

    // Layouts
    val payoutsBanner: ConstraintLayout
    /**
     * Warning layout, icon and message inside payoutsBanner; bindPayouts restyles them blue and
     * writes the pending or no-payment reason into the message.
     */
    val warningLayout: ConstraintLayout
    val infoAlertIcon: ImageView
    val alertMessage: CustomTextView

    /**
     * Shown when the job has a partial-payout message and balance payout is not skipped.
     */
    val partialPaidBanner: ConstraintLayout
    val partialPaidMessage: CustomTextView

    /**
     * Shown whenever payoutInfo carries a payoutWarning, with that warning's message.
     */
    val payoutWarning: ConstraintLayout
    val payoutWarningMessage: CustomTextView

    /**
     * Receives one card per payout from addPayoutItem; only bindJobTotal makes it visible.
     */
    val payoutsDetailsLayout: LinearLayout
    val jobTotalPayout: LinearLayout
    val jobTotalTitle: CustomTextView
    val jobTotalAmount: CustomTextView
    /**
     * Status chip, shown only when a no-payment exists whose reason is not a deduction.
     */
    val noPaymentStatus: CustomTextView

    /**
     * Shown by bindJobTotal when payoutInfo says the balance payout is skipped.
     */
    val skippedPayoutBanner: ConstraintLayout
    val skippedPayoutMessage: CustomTextView

    /**
     * Shown by bindPayouts when the payouts list is null or holds a batch payout and balance
     * payout is skipped.
     */
    val payoutBanner: ConstraintLayout
    val payoutBannerMessage: CustomTextView

    init {
        timeZoneId = ""

        payoutsBanner = view.findViewById(R.id.id_payouts_banner)
        // Several banners reuse the same child ids (id_warning_layout, alert_message), so each
        // lookup goes through its own banner's subtree; searching from view would return the first
        // match anywhere in the row.
        warningLayout = payoutsBanner.findViewById(R.id.id_warning_layout)
        infoAlertIcon = warningLayout.findViewById(R.id.info_alert_icon)
        alertMessage = warningLayout.findViewById(R.id.alert_message)

        partialPaidBanner = view.findViewById(R.id.id_partial_paid_banner)
        partialPaidMessage = partialPaidBanner.findViewById<ConstraintLayout>(R.id.id_warning_layout).findViewById(R.id.alert_message)

        payoutWarning = view.findViewById(R.id.id_payout_warning)
        payoutWarningMessage = payoutWarning.findViewById<ConstraintLayout>(R.id.id_warning_layout).findViewById(R.id.alert_message)

        payoutsDetailsLayout = view.findViewById(R.id.id_payouts_details_layout)
        jobTotalPayout = view.findViewById(R.id.id_job_total_payout)
        jobTotalTitle = jobTotalPayout.findViewById(R.id.id_title)
        jobTotalAmount = jobTotalPayout.findViewById(R.id.id_amount)
        noPaymentStatus = view.findViewById(R.id.id_no_payment_status)

        skippedPayoutBanner = view.findViewById(R.id.id_skipped_payout_banner)
        skippedPayoutMessage = skippedPayoutBanner.findViewById<ConstraintLayout>(R.id.id_warning_layout).findViewById(R.id.alert_message)

        payoutBanner = view.findViewById(R.id.id_payout_banner)
        // This message is looked up directly under payoutBanner, not through its
        // id_warning_layout.
        payoutBannerMessage = payoutBanner.findViewById(R.id.alert_message)
        val payoutBannerLayout = payoutBanner.findViewById<ConstraintLayout>(R.id.id_warning_layout)
    }

    /**
     * Renders the payout section for request. When the first payout is neither pending nor skipped
     * and no non-deduction no-payment exists, it lists every payout and correction and returns.
     * Otherwise it shows the blue reason banner and, for a non-deduction no-payment, the
     * no-payment chip and only the correction payouts.
     */
    fun bindPayouts(request: JobRequest?) {

        // hide all banners
        payoutsBanner.visibility = GONE
        // Later steps only turn views on, so anything left visible by an earlier bind would stay
        // on screen without this reset.
        jobTotalPayout.visibility = GONE
        payoutsDetailsLayout.visibility = GONE
        noPaymentStatus.visibility = GONE

        partialPaidBanner.visibility = GONE
        payoutWarning.visibility = GONE
        skippedPayoutBanner.visibility = GONE
        payoutBanner.visibility = GONE

        // init texts
        jobTotalAmount.text = ""
        // Only these texts are cleared here; the other messages are written whenever their banner
        // is made visible.
        partialPaidMessage.text = ""
        payoutWarningMessage.text = ""

        // Both fields are assigned only inside let, so a request without a job or timezone leaves
        // the previous values in place.
        request?.job?.timezone?.let { this.timeZoneId = it }
        request?.job?.let { this.job = it }

        val partialMessage = request?.job?.partialPayoutMessage
        // The partial banner needs a partial-payout message on the job, and balance payout must not be
        // skipped. A null payoutInfo counts as not skipped.
        val isPartialPayout = !TextUtils.isEmpty(partialMessage) && (request != null && (request.payoutInfo == null || !request.payoutInfo.isSkipBalancePayout))
        if (isPartialPayout) {
            partialPaidBanner.visibility = VISIBLE
            partialPaidMessage.text = request?.job?.partialPayoutMessage
        }

        // The local name shadows the payoutWarning field, which is why the view is reached through
        // this.payoutWarning below.
        val payoutWarning = request?.payoutInfo?.payoutWarning
        if (payoutWarning != null) {
            this.payoutWarning.visibility = VISIBLE
            payoutWarningMessage.text = payoutWarning.message
        }

        // no batched payout: show the job total
        if (request != null && request.payoutInfo?.payouts?.any { it!!.isBatchPayout } == false) {
            bindJobTotal(request.payoutInfo)
        } else if (request?.payoutInfo != null && request.payoutInfo.isSkipBalancePayout) {
            // skip balance payout (skipped payout layout):
            payoutBanner.visibility = VISIBLE
            // Uses the same string resource that bindJobTotal writes into skippedPayoutBanner.
            payoutBannerMessage.text = StringResolver.instance().getString(R.string.remaining_payout_skipped_desc)
        }

        // first payout neither pending nor skipped and no payment reason is not a non-deduction one: list all payouts
        val payouts = request?.payoutInfo?.payouts
        // Example: a first payout of FULL with no non-deduction no-payment takes the list route. A
        // first payout of PENDING or SKIPPED, or a first NO_PAYMENT entry with reason SKIP_PAYOUT,
        // takes the reason-banner route below.
        if (payouts?.firstOrNull()?.payoutStatus != PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_PENDING.value
            && !hasNonDeductionNoPayment(request?.payoutInfo)
            && payouts?.firstOrNull()?.payoutStatus != PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_SKIPPED.value
        ) {
            // Payouts come first, then provider corrections, each as its own card. removeAllViews
            // drops cards from an earlier bind before new ones are added.
            request?.payoutInfo?.let { payoutInfo ->
                bindJobTotal(payoutInfo)
                payoutsDetailsLayout.removeAllViews()
                payoutInfo.payouts?.forEach { payout ->
                    addPayoutItem(payout!!)
                }
                payoutInfo.providerCorrections?.forEach { payout ->
                    addPayoutItem(payout!!)
                }
            }
            // Returning here keeps the reason banner, the no-payment chip and the correction-only
            // list below from also running.
            return
        }

        // Reached when the first payout is pending or skipped, or when a non-deduction no-payment
        // exists; the banner is given the blue background and info icon each time.
        payoutsBanner.visibility = VISIBLE
        jobTotalPayout.visibility = GONE
        warningLayout.background = StringResolver.instance().getDrawable(R.drawable.blue_border_with_light_blue_bg)
        infoAlertIcon.background = StringResolver.instance().getDrawable(R.drawable.ic_blue_info_circle)

        if (request != null) {
            val payoutInfo = request.payoutInfo
            // Given how this point is reached, this is true exactly when the first payout is
            // pending and no non-deduction no-payment exists.
            val showPendingReasonMessage = !hasNonDeductionNoPayment(payoutInfo)
                    && payoutInfo?.payouts?.firstOrNull()?.payoutStatus != PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_SKIPPED.value
            if (showPendingReasonMessage) {
                alertMessage.text = StringResolver.instance().getString(R.string.pending_reason)
            } else {
                // The label comes from the first NO_PAYMENT entry, which need not be the first
                // payout. A skipped first payout with no NO_PAYMENT entry, or an unmapped reason,
                // gives an empty label, and the banner is hidden again.
                val reasonLabel = payoutInfo?.payouts?.firstOrNull { it?.payoutStatus == PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_NO_PAYMENT.value }?.noPaymentReason?.let { getReasonLabel(it) } ?: ""

                if (reasonLabel.isEmpty()) {
                    payoutsBanner.visibility = GONE
                } else {
                    payoutsBanner.visibility = VISIBLE
                    // Example: a first SKIPPED payout followed by a NO_PAYMENT entry with reason
                    // DEDUCTION shows the reason string, a space, then the deduction label.
                    alertMessage.text = "${StringResolver.instance().getString(R.string.reason)} $reasonLabel"
                }
            }
        }

        // Display no payment
        if (hasNonDeductionNoPayment(request?.payoutInfo)) {
            noPaymentStatus.visibility = VISIBLE
            noPaymentStatus.text = StringResolver.instance().getString(R.string.no_payment)
            noPaymentStatus.background = StringResolver.instance().getDrawable(R.drawable.payout_status_no_payment_background)
            noPaymentStatus.setTextColor(StringResolver.instance().getColor(R.color.color_101828))
        }

        // make payment banner and total job amount
        if (request?.payoutInfo != null && hasNonDeductionNoPayment(request.payoutInfo)) {
            // corrections are standalone correction entries; correctionPayouts are the regular
            // payouts, of which only those carrying a providerCorrection are used below.
            val corrections = request.payoutInfo.providerCorrections
            val correctionPayouts = request.payoutInfo.payouts
            val correctionPayoutsCount = correctionPayouts?.count { it?.providerCorrection != null } ?: 0

            // The job total appears only when there is at least one correction of either kind.
            // Example: one payout with a providerCorrection and no standalone corrections gives a
            // count of 1 and binds the total. With none, payoutsDetailsLayout stays hidden even
            // though the list is rebuilt below.
            if (correctionPayoutsCount > 0 || (corrections?.size ?: 0) > 0) {
                bindJobTotal(request.payoutInfo)
            }

            // add payout Layout
            payoutsDetailsLayout.removeAllViews()
            correctionPayouts
                ?.filter { it?.providerCorrection != null }
                ?.forEach { payout ->
                    addPayoutItem(payout!!)
                }

            // add provider corrections
            if (corrections != null) {
                for (payout in corrections) {
                    addPayoutItem(payout!!)
                }
            }
        }
    }

    /**
     * Builds one card for payout and appends it to payoutsDetailsLayout. Inflating with
     * attachToRoot false applies the parent's layout params, and the addView at the end attaches
     * the card. Call order sets card order, and callers clear the container before a new series.
     */
    fun addPayoutItem(payout: Payout) {
        val context = itemView.context

        val layout = LayoutInflater.from(context).inflate(R.layout.payouts_item_layout, payoutsDetailsLayout, false)
        val payoutNumberTextView: CustomTextView = layout.findViewById(R.id.job_payouts_number)
        val payoutInfoTextView: CustomTextView = layout.findViewById(R.id.id_payout_time)
        val payoutStatusTextView: CustomTextView = layout.findViewById(R.id.id_payouts_status)

        val payoutNumber = payout.payoutNumber
        val payoutSubTotal = payout.payoutSubTotal
        val payoutStatus = payout.payoutStatus

        if (payoutNumber != null) {
            payoutNumberTextView.text = context.resources.getString(R.string.payout_number, payoutNumber)
        }

        val displayDate = payout.payoutSendAtDisplayDate
        payoutInfoTextView.text = displayDate

        // payout status
        payoutStatus?.let {
            when (it) {
                PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_FULL.value,
                PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_PARTIAL.value -> {
                    payoutStatusTextView.text = StringResolver.instance().getString(R.string.paid)
                    payoutStatusTextView.background = StringResolver.instance().getDrawable(R.drawable.payout_status_paid_background)
                    payoutStatusTextView.setTextColor(StringResolver.instance().getColor(R.color.color_28B97B))
                }
                PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_NO_PAYMENT.value,
                PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_SKIPPED.value -> {
                    payoutStatusTextView.text = StringResolver.instance().getString(R.string.no_payment)
                    payoutStatusTextView.background = StringResolver.instance().getDrawable(R.drawable.payout_status_no_payment_background)
                    payoutStatusTextView.setTextColor(StringResolver.instance().getColor(R.color.color_101828))
                }
                PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_PENDING.value,
                PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_PROCESSING.value,
                PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_FAILED.value -> {
                    payoutStatusTextView.text = StringResolver.instance().getString(R.string.pending)
                    payoutStatusTextView.background = StringResolver.instance().getDrawable(R.drawable.payout_status_background)
                    payoutStatusTextView.setTextColor(StringResolver.instance().getColor(R.color.color_FF6200))
                }
            }
        }

        // Find views
        val paymentProcessingBanner = layout.findViewById<ConstraintLayout>(R.id.id_payment_processing_banner)
        val paymentProcessingWarningLayout = paymentProcessingBanner.findViewById<ConstraintLayout>(R.id.id_warning_layout)
        val paymentProcessingAlertMessage = paymentProcessingWarningLayout.findViewById<CustomTextView>(R.id.blue_alert_message)

        val partialPayoutBanner = layout.findViewById<ConstraintLayout>(R.id.id_partial_payouts_banner)
        val partialPayoutWarningLayout = partialPayoutBanner.findViewById<ConstraintLayout>(R.id.id_warning_layout)
        val partialPayoutAlertMessage: CustomTextView = partialPayoutWarningLayout.findViewById(R.id.alert_message)

        val batchedPayoutBanner = layout.findViewById<ConstraintLayout>(R.id.id_batched_banner)
        val batchedPayoutWarningLayout = batchedPayoutBanner.findViewById<ConstraintLayout>(R.id.id_warning_layout)
        val batchedPayoutAlertMessage = batchedPayoutWarningLayout.findViewById<CustomTextView>(R.id.blue_alert_message)

        val otherJobFeeAppliedBanner = layout.findViewById<ConstraintLayout>(R.id.id_other_job_fee_banner)
        val otherJobFeeAppliedWarningLayout = otherJobFeeAppliedBanner.findViewById<ConstraintLayout>(R.id.id_warning_layout)
        val otherJobFeeAppliedAlertMessage = otherJobFeeAppliedWarningLayout.findViewById<CustomTextView>(R.id.blue_alert_message)

        val noPaymentBanner = layout.findViewById<ConstraintLayout>(R.id.id_no_payment_banner)
        val noPaymentWarningLayout = noPaymentBanner.findViewById<ConstraintLayout>(R.id.id_warning_layout)
        val noPaymentAlertMessage = noPaymentWarningLayout.findViewById<CustomTextView>(R.id.blue_alert_message)

        paymentProcessingBanner.visibility = GONE
        partialPayoutBanner.visibility = GONE
        batchedPayoutBanner.visibility = GONE
        otherJobFeeAppliedBanner.visibility = GONE
        noPaymentBanner.visibility = GONE

        paymentProcessingAlertMessage.text = ""
        partialPayoutAlertMessage.text = ""
        batchedPayoutAlertMessage.text = ""
        otherJobFeeAppliedAlertMessage.text = ""
        noPaymentAlertMessage.text = ""

        // Payment Processing
        payout.payoutSendAt?.let { payoutSendAt ->
            val timeZoneId = this.timeZoneId
            if (timeZoneId != null) {
                try {
                    // payout sent
                    val payoutAt = ActionTask.toTimeZone(payoutSendAt, timeZoneId)

                    // The calendar is in UTC, so adding 3 to DAY_OF_YEAR adds exactly 72 hours
                    // with no daylight-saving shift. Example: sent at 10:00 on the 1st, the window
                    // closes at 10:00 on the 4th, so a current time of 09:59 on the 4th still
                    // shows the banner.
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    calendar.time = payoutAt
                    calendar.add(Calendar.DAY_OF_YEAR, 3)

                    // payout sent + days
                    val payoutProcessing = calendar.time
                    val now = ActionTask.toTimeZone(Date(), timeZoneId)

                    if (now.after(payoutAt) && now.before(payoutProcessing)
                        && (payoutStatus == PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_FULL.value
                        || payoutStatus == PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_PARTIAL.value)
                    ) {
                        paymentProcessingBanner.visibility = VISIBLE
                        paymentProcessingAlertMessage.text = StringResolver.instance().getString(R.string.payment_processing_reason)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Partial Payout
        if (payoutStatus == PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_PARTIAL.value) {
            partialPayoutBanner.visibility = VISIBLE
            partialPayoutAlertMessage.text = StringResolver.instance().getString(R.string.partial_payout_reason)
        }

        // Job Batch Payout
        if (payout.isBatchPayout) {
            batchedPayoutBanner.visibility = VISIBLE

            val batchReason = StringResolver.instance().getString(R.string.batch_payout_reason)
            val batchCountReplace = StringReplacer.replace(batchReason, "{batched_job_count}", payout.batchedJobCount.toString())
            val batchedJobsTotalPayout = payout.batchedJobsTotalPayout

            batchedPayoutAlertMessage.text = StringReplacer.replace(
                batchCountReplace,
                "{batched_total_payout}",
                (batchedJobsTotalPayout?.let { AmountFormatter.format(it) }).toString()
            )
        }

        // other Job Fee Applied
        if (payout.isOtherJobFeeApplied) {
            otherJobFeeAppliedBanner.visibility = VISIBLE
            otherJobFeeAppliedAlertMessage.text = StringResolver.instance().getString(R.string.other_job_fee_applied_reason)
        }

        // No Payment
        if (payoutStatus == PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_NO_PAYMENT.value) {
            noPaymentBanner.visibility = VISIBLE

            val noPaymentReason = payout.noPaymentReason
            noPaymentAlertMessage.text = StringResolver.instance().getString(R.string.reason) + " " + getReasonLabel(noPaymentReason)
        }

        // Sub Total
        val subTotalLayout = layout.findViewById<ConstraintLayout>(R.id.id_sub_total_layout)
        val subTotalTitle = subTotalLayout.findViewById<CustomTextView>(R.id.id_title)
        val subTotalAmount = subTotalLayout.findViewById<CustomTextView>(R.id.id_amount)
        val subTotalDivider = layout.findViewById<ConstraintLayout>(R.id.id_sub_total_divider)

        val extraPaymentLayout = layout.findViewById<ConstraintLayout>(R.id.id_extra_layout)
        val extraPaymentTitle = extraPaymentLayout.findViewById<CustomTextView>(R.id.id_title)
        val extraPaymentAmount = extraPaymentLayout.findViewById<CustomTextView>(R.id.id_amount)
        val extraPaymentDivider = layout.findViewById<ConstraintLayout>(R.id.id_extra__divider)

        subTotalLayout.visibility = GONE
        extraPaymentLayout.visibility = GONE
        subTotalDivider.visibility = GONE
        extraPaymentDivider.visibility = GONE

        // Subtotal and extra payment rows, each with its divider, are independent; each appears
        // only when its own value is non-null.
        val extraPayment = payout.extraPayment
        if (payoutSubTotal != null) {
            subTotalDivider.visibility = VISIBLE
            subTotalLayout.visibility = VISIBLE

            subTotalTitle.text = StringResolver.instance().getString(R.string.payout_sub_total)
            subTotalAmount.text = AmountFormatter.format(payoutSubTotal)
        }
        if (extraPayment != null) {
            extraPaymentLayout.visibility = VISIBLE
            extraPaymentDivider.visibility = VISIBLE

            extraPaymentTitle.text = StringResolver.instance().getString(R.string.extra_payment)
            extraPaymentAmount.text = AmountFormatter.format(extraPayment)
        }

        // Jobs Total
        val jobsTotalLayout = layout.findViewById<View>(R.id.id_layout_jobs_total)
        val jobsTotalTitle = jobsTotalLayout.findViewById<CustomTextView>(R.id.id_title)
        val jobsTotalAmount = jobsTotalLayout.findViewById<CustomTextView>(R.id.id_amount)
        val jobsTotalBreakdownLayout = layout.findViewById<LinearLayout>(R.id.id_layout_jobs_total_breakdown)
        val jobsTotalDivider = layout.findViewById<View>(R.id.id_jobs_total_divider)

        jobsTotalLayout.visibility = GONE
        jobsTotalDivider.visibility = GONE

        // The jobs-total block lists every job in the payout. The line whose jobNo equals this
        // job's reference number uses the this_job template with {service_category} and {jobID}
        // filled in; other lines read as category followed by the job number in parentheses.
        val jobsTotal = payout.jobsTotal
        if (jobsTotal != null) {
            jobsTotalLayout.visibility = VISIBLE
            jobsTotalDivider.visibility = VISIBLE

            jobsTotalTitle.text = jobsTotal.label
            jobsTotalAmount.text = jobsTotal.price?.let { AmountFormatter.format(it) }

            jobsTotalBreakdownLayout.removeAllViews()
            jobsTotal.payoutItems?.forEach { payoutItem ->
                val breakDownLayoutItem = LayoutInflater.from(context).inflate(R.layout.payout_breakdown_layout, jobsTotalBreakdownLayout, false)
                val breakDownText: CustomTextView = breakDownLayoutItem.findViewById(R.id.id_break_down_text)
                val breakDownAmount: CustomTextView = breakDownLayoutItem.findViewById(R.id.id_break_down_amount)

                val jobNo = payoutItem?.jobNo
                val serviceCategory = payoutItem?.serviceCategory

                // Only the matching line sets bold typefaces; every other line is freshly inflated
                // and keeps the layout's typeface.
                if (jobNo == job?.referenceNumber) {
                    breakDownText.setTypeface(null, Typeface.BOLD)

                    val thisJob = StringReplacer.replace(
                        StringResolver.instance().getString(R.string.this_job),
                        "{service_category}",
                        serviceCategory ?: ""
                    )

                    breakDownText.text = StringReplacer.replace(thisJob, "{jobID}", jobNo ?: "")
                    breakDownAmount.setTypeface(null, Typeface.BOLD)
                } else {
                    breakDownText.text = "$serviceCategory (#$jobNo)"
                }

                breakDownAmount.text = payoutItem?.payoutAmount?.let { AmountFormatter.format(it) }

                jobsTotalBreakdownLayout.addView(breakDownLayoutItem)
            }
        }

        // Deduction
        val deductionLayout = layout.findViewById<View>(R.id.id_layout_deductions)
        val deductionTitle = deductionLayout.findViewById<CustomTextView>(R.id.id_title)
        val deductionAmount = deductionLayout.findViewById<CustomTextView>(R.id.id_amount)
        val deductionBreakdownLayout = layout.findViewById<LinearLayout>(R.id.id_layout_deductions_breakdown)
        val deductionDivider = layout.findViewById<ConstraintLayout>(R.id.id_deduction_divider)

        deductionLayout.visibility = GONE
        deductionDivider.visibility = GONE

        // Deduction block. Each breakdown item and its price must be non-null, because both are
        // dereferenced with !!.
        val deductionData = payout.deduction
        if (deductionData != null) {
            deductionLayout.visibility = VISIBLE
            deductionDivider.visibility = VISIBLE

            deductionTitle.text = deductionData.label
            deductionAmount.text = deductionData.price?.let { AmountFormatter.format(it) }

            deductionBreakdownLayout.removeAllViews()
            deductionData.payoutItems?.forEach { payoutItem ->
                val breakDownLayoutItem = LayoutInflater.from(context).inflate(R.layout.payout_breakdown_layout, deductionBreakdownLayout, false)
                val breakDownText: CustomTextView = breakDownLayoutItem.findViewById(R.id.id_break_down_text)
                val breakDownAmount: CustomTextView = breakDownLayoutItem.findViewById(R.id.id_break_down_amount)

                breakDownText.text = payoutItem?.label
                breakDownAmount.text = AmountFormatter.format(payoutItem!!.price!!)

                deductionBreakdownLayout.addView(breakDownLayoutItem)
            }
        }

        // Provider Correction
        val correctionLayout = layout.findViewById<View>(R.id.id_layout_correction)
        val correctionTitle = correctionLayout.findViewById<CustomTextView>(R.id.id_title)
        val correctionAmount = correctionLayout.findViewById<CustomTextView>(R.id.id_amount)
        val correctionBreakdownLayout = layout.findViewById<LinearLayout>(R.id.id_layout_correction_breakdown)
        val correctionDivider = layout.findViewById<ConstraintLayout>(R.id.id_correction_divider)

        correctionLayout.visibility = GONE
        correctionDivider.visibility = GONE

        // Mirrors the deduction block, but the label and amount pass through StringUtils.trim. The
        // same non-null rule applies to each breakdown item and its price.
        val providerCorrectionData = payout.providerCorrection
        if (providerCorrectionData != null) {
            correctionLayout.visibility = VISIBLE
            correctionDivider.visibility = VISIBLE

            correctionTitle.text = providerCorrectionData.label?.let { StringUtils.trim(it).toString() }
            correctionAmount.text = providerCorrectionData.price?.let { StringUtils.trim(AmountFormatter.format(it)).toString() }

            correctionBreakdownLayout.removeAllViews()
            providerCorrectionData.payoutItems?.forEach { payoutItem ->
                val breakDownLayoutItem = LayoutInflater.from(context).inflate(R.layout.payout_breakdown_layout, correctionBreakdownLayout, false)
                val breakDownText: CustomTextView = breakDownLayoutItem.findViewById(R.id.id_break_down_text)
                val breakDownAmount: CustomTextView = breakDownLayoutItem.findViewById(R.id.id_break_down_amount)

                breakDownText.text = payoutItem?.label
                breakDownAmount.text = AmountFormatter.format(payoutItem!!.price!!)

                correctionBreakdownLayout.addView(breakDownLayoutItem)
            }
        }

        // This row has no visibility toggle. Its title is set on every card, and a null
        // totalAmount leaves the amount text null.
        val totalPayOutLayout = layout.findViewById<ConstraintLayout>(R.id.id_layout_total_payout)
        val totalPayOutTitle = totalPayOutLayout.findViewById<CustomTextView>(R.id.id_title)
        val totalPayOutAmount = totalPayOutLayout.findViewById<CustomTextView>(R.id.id_amount)

        totalPayOutTitle.text = StringResolver.instance().getString(R.string.payment_amount)
        totalPayOutAmount.text = payout.totalAmount?.let { AmountFormatter.format(it) }

        payoutsDetailsLayout.addView(layout)
    }

    /**
     * Shows the total row and the details container, then sums totalAmount over payouts followed
     * by corrections, counting null as 0. Example: 40.0, null and a correction of -5.0 give 35.0.
     * It recomputes on each call, so calling it twice in one bind gives the same result.
     */
    fun bindJobTotal(payoutInfo: PayoutInfo) {
        jobTotalPayout.visibility = VISIBLE
        payoutsDetailsLayout.visibility = VISIBLE
        jobTotalTitle.text = StringResolver.instance().getString(R.string.job_total_payout)

        var total = 0.0
        // Every entry must be non-null because of !!. Any batch payout hides the total row, while
        // the details container stays visible.
        for (payout in (payoutInfo.payouts.orEmpty() + payoutInfo.providerCorrections.orEmpty())) {
            total += payout!!.totalAmount ?: 0.0
            if (payout.isBatchPayout) {
                jobTotalPayout.visibility = GONE
            }
        }
        jobTotalAmount.text = AmountFormatter.format(total)

        // Shown regardless of batch payouts, so it can appear alongside cards even when the total
        // row is hidden.
        if (payoutInfo.isSkipBalancePayout) {
            skippedPayoutBanner.visibility = VISIBLE
            skippedPayoutMessage.text = StringResolver.instance().getString(R.string.remaining_payout_skipped_desc)
        }
    }

    companion object {
        /**
         * Looks only at the first payout with NO_PAYMENT status. It is true when that entry's
         * reason is set and differs from DEDUCTION, for example SKIP_PAYOUT or GO_BACK. A later
         * no-payment entry is never checked, and a null info or list gives false.
         */
        fun hasNonDeductionNoPayment(payoutInfo: PayoutInfo?): Boolean {
            val noPayment = payoutInfo?.payouts?.firstOrNull { it?.payoutStatus == PayoutStatusTypeValueKt.PAYOUT_STATUS_TYPE_NO_PAYMENT.value }
            return noPayment != null && noPayment.noPaymentReason != null && noPayment.noPaymentReason != NoPaymentReasonType.DEDUCTION.value
        }

        /**
         * Maps the three known reason codes to display strings. Anything else, including null,
         * gives an empty string, which bindPayouts uses to hide its reason banner.
         */
        fun getReasonLabel(reason: String?): String = when (reason) {
            NoPaymentReasonType.DEDUCTION.value -> StringResolver.instance().getString(R.string.deduction)
            NoPaymentReasonType.SKIP_PAYOUT.value -> StringResolver.instance().getString(R.string.skip_payout)
            NoPaymentReasonType.GO_BACK.value -> StringResolver.instance().getString(R.string.go_back)
            else -> ""
        }
    }
}
