/*
 * Fills a recycled payout card from a job request's payout info: an optional expected-payout
 * alert, then labor, materials and job-fee sections with breakdown rows, then a subtotal. The
 * holder's views are looked up once at construction. Each bind first resets every text and hides
 * every section, then reveals only the parts the payout carries, so a reused holder does not show
 * the previous job's data. Each breakdown that is shown is cleared and refilled with freshly
 * inflated rows.
 */
package app.jobdetail.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import app.util7.DateFormatter
import app.brinodor.listeners.AmountFormatter
import app.model.JobRequest
import app.resources.StringResolver

class PayoutViewHolder(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    val expectedPayoutLayout: ConstraintLayout =
        itemView.findViewById(R.id.id_expected_payout_text)
    /**
     * The alert text sits inside the expected-payout layout, so showing or hiding that layout also
     * shows or hides the alert.
     */
    val blueAlertMessage: CustomTextView =
        expectedPayoutLayout.findViewById(R.id.blue_alert_message)
    val payoutText: CustomTextView = itemView.findViewById(R.id.id_payout_text)
    val laborLayout: ConstraintLayout = itemView.findViewById(R.id.id_layout_labor)
    /**
     * The title and amount views are searched inside their own section layout because every
     * section reuses the ids id_title and id_amount, and a search from itemView would return the
     * first match.
     */
    val laborTitle: CustomTextView = laborLayout.findViewById(R.id.id_title)
    val laborAmount: CustomTextView = laborLayout.findViewById(R.id.id_amount)
    val laborBreakdownLayout: LinearLayout =
        itemView.findViewById(R.id.id_layout_labor_breakdown)
    val materialLayout: ConstraintLayout = itemView.findViewById(R.id.id_layout_material)
    val materialTitle: CustomTextView = materialLayout.findViewById(R.id.id_title)
    val materialAmount: CustomTextView = materialLayout.findViewById(R.id.id_amount)
    val materialBreakdownLayout: LinearLayout =
        itemView.findViewById(R.id.id_layout_material_breakdown)
    val materialDivider: View = itemView.findViewById(R.id.id_material_divider)
    val jobFeesLayout: ConstraintLayout = itemView.findViewById(R.id.id_layout_job_fees)
    val jobFeesTitle: CustomTextView = jobFeesLayout.findViewById(R.id.id_title)
    val jobFeesAmount: CustomTextView = jobFeesLayout.findViewById(R.id.id_amount)
    val jobFeesBreakdownLayout: LinearLayout =
        itemView.findViewById(R.id.id_layout_job_fees_breakdown)
    /**
     * These two are assigned in init from a layout that is not kept as a field.
     */
    val totalPayoutTitle: CustomTextView
    val totalPayoutAmount: CustomTextView

    init {
        val totalPayoutLayout: ConstraintLayout = itemView.findViewById(R.id.id_layout_total_payout)
        totalPayoutTitle = totalPayoutLayout.findViewById(R.id.id_title)
        totalPayoutAmount = totalPayoutLayout.findViewById(R.id.id_amount)
    }

    /**
     * If the job request or its payout info is null, the card stays in its reset state: every
     * section is hidden and only the header and total-title texts are set.
     */
    fun bind(jobRequest: JobRequest?) {
        // The reset must run first because the holder is reused: without it, a job that has no
        // labor would still show the previous job's labor rows and amounts.
        laborTitle.text = ""
        laborAmount.text = ""
        materialTitle.text = ""
        materialAmount.text = ""
        jobFeesTitle.text = ""
        jobFeesAmount.text = ""
        totalPayoutTitle.text = ""
        totalPayoutAmount.text = ""
        jobFeesLayout.visibility = View.GONE
        jobFeesBreakdownLayout.visibility = View.GONE
        materialLayout.visibility = View.GONE
        materialBreakdownLayout.visibility = View.GONE
        laborLayout.visibility = View.GONE
        laborBreakdownLayout.visibility = View.GONE
        materialDivider.visibility = View.GONE
        expectedPayoutLayout.visibility = View.GONE
        payoutText.text = StringResolver.getInstance().getStringResource(R.string.payout_info)
        totalPayoutTitle.text = StringResolver.getInstance().getStringResource(R.string.job_total_payout)

        jobRequest?.payoutInfo?.let { payout ->
            val expectedPayoutDate = payout.payoutEstimatedDate
            // The latest payout is the first entry whose providerCorrection is null, so list order
            // decides which payout counts. A null entry also matches, because
            // it?.providerCorrection is then null, and it makes latestPayout null.
            val latestPayout = payout.payouts?.firstOrNull { it?.providerCorrection == null }
            // The expected date is shown while no payout was made yet or the latest one is pending
            if ((latestPayout?.payoutStatus == "pending" || latestPayout == null) && expectedPayoutDate != null) {
                expectedPayoutLayout.visibility = View.VISIBLE
                val alertmessage = StringResolver.getInstance().getStringResource(R.string.excepted_payout_alert)
                // An empty timezone puts an empty string in place of {date} rather than formatting
                // the date in some default zone.
                val timezone: String = if (TextUtils.isEmpty(jobRequest.job.timezone)) {
                    ""
                } else {
                    DateFormatter.formatDate(
                        expectedPayoutDate,
                        "MMM dd, yyyy",
                        jobRequest.job.timezone
                    )
                }
                // String.replace swaps every occurrence of the literal {date} placeholder.
                val expectedPayoutAlertMessage =
                    alertmessage.replace("{date}", timezone)
                blueAlertMessage.setText(expectedPayoutAlertMessage)
            }

            // A labor entry without a price keeps the blank amount left by the reset.
            payout.labor?.let { labor ->
                laborLayout.visibility = View.VISIBLE
                laborBreakdownLayout.visibility = View.VISIBLE
                laborTitle.text = labor.label
                labor.price?.let { price ->
                    laborAmount.text = AmountFormatter.formatAmount(price)
                }
                // Old rows are removed before adding, so a rebind does not stack duplicate rows.
                laborBreakdownLayout.removeAllViews()
                if (!labor.payoutItems.isNullOrEmpty()) {
                    val inflater = LayoutInflater.from(itemView.context)
                    for (payoutItem in labor.payoutItems) {
                        // With attachToRoot false, inflate returns the row with the parent's
                        // layout params, and addView below attaches it exactly once.
                        val row = inflater.inflate(
                            R.layout.payout_breakdown_layout,
                            laborBreakdownLayout,
                            false
                        )
                        val text = row.findViewById<CustomTextView>(R.id.id_break_down_text)
                        val amount = row.findViewById<CustomTextView>(R.id.id_break_down_amount)
                        text.text = payoutItem?.label
                        // Each breakdown item and its price must be non-null, or the !! operators
                        // throw here.
                        amount.text = AmountFormatter.formatAmount(payoutItem!!.price!!.toDouble())
                        laborBreakdownLayout.addView(row)
                    }
                }
            }

            // Materials are handled the same way as labor and also reveal the materials divider.
            payout.materials?.let { materials ->
                materialDivider.visibility = View.VISIBLE
                materialLayout.visibility = View.VISIBLE
                materialBreakdownLayout.visibility = View.VISIBLE
                materialTitle.text = materials.label
                materials.price?.let { price ->
                    materialAmount.text = AmountFormatter.formatAmount(price)
                }
                materialBreakdownLayout.removeAllViews()
                if (!materials.payoutItems.isNullOrEmpty()) {
                    val inflater = LayoutInflater.from(itemView.context)
                    for (payoutItem in materials.payoutItems) {
                        val row = inflater.inflate(
                            R.layout.payout_breakdown_layout,
                            materialBreakdownLayout,
                            false
                        )
                        val text = row.findViewById<CustomTextView>(R.id.id_break_down_text)
                        val amount = row.findViewById<CustomTextView>(R.id.id_break_down_amount)
                        text.text = payoutItem?.label
                        amount.text = AmountFormatter.formatAmount(payoutItem!!.price!!.toDouble())
                        materialBreakdownLayout.addView(row)
                    }
                }
            }

            // Job fees differ from the other sections: the breakdown shows only when a price
            // exists, and positive amounts get a minus prefix.
            payout.jobFees?.let { jobFees ->
                jobFeesLayout.visibility = View.VISIBLE
                // The breakdown is hidden again here and shown only in the priced branch, so a fee
                // without a price shows just its title and a dash.
                jobFeesBreakdownLayout.visibility = View.GONE
                jobFeesTitle.text = jobFees.label
                val price = jobFees.price
                if (price == null) {
                    jobFeesAmount.text = "–"
                } else {
                    jobFeesBreakdownLayout.visibility = View.VISIBLE
                    // A price of 5.0 becomes "-" followed by the formatted 5.0, while a price of
                    // 0.0 or below gets no prefix from this code.
                    jobFeesAmount.text = "${if (price > 0.0) "-" else ""}${
                        AmountFormatter.formatAmount(
                            price
                        )
                    }"
                    // Clearing happens only in the priced branch; when there is no price, the old
                    // rows stay but are hidden.
                    jobFeesBreakdownLayout.removeAllViews()
                    if (!jobFees.payoutItems.isNullOrEmpty()) {
                        val inflater = LayoutInflater.from(itemView.context)
                        for (payoutItem in jobFees.payoutItems) {
                            val row = inflater.inflate(
                                R.layout.payout_breakdown_layout,
                                jobFeesBreakdownLayout,
                                false
                            )
                            val text = row.findViewById<CustomTextView>(R.id.id_break_down_text)
                            val amount =
                                row.findViewById<CustomTextView>(R.id.id_break_down_amount)
                            text.text = payoutItem?.label
                            // Each fee item follows the same sign rule as the fee total.
                            amount.text = "${
                                if (payoutItem!!.price!!.toDouble() > 0.0) "-" else ""
                            }${
                                AmountFormatter.formatAmount(
                                    payoutItem!!.price!!.toDouble()
                                )
                            }"
                            jobFeesBreakdownLayout.addView(row)
                        }
                    }
                }
            }

            // Once payout info exists, the total row's title switches to the medium font, and its
            // text changes from the total-payout label to the subtotal label.
            totalPayoutTitle.typeface = ResourcesCompat.getFont(itemView.context, R.font.inter_medium)
            totalPayoutTitle.text = StringResolver.getInstance().getStringResource(R.string.sub_total)
            // Without providerEarning, the amount stays blank from the reset.
            payout.providerEarning?.let { totalPayoutAmount.text = AmountFormatter.formatAmount(it) }
        }
    }
}
