package app.appliance

import android.app.Application
import app.availability.model.Job
import app.availability.model.LabeledAmount
import app.availability.model.PriceRange
import app.media4.MediaViewModel
import app.model.Message2
import app.util6.JobUtils

/**
 * State of the job summary screen: the job being completed, the price range the server quoted
 * for it, and whether the summary belongs to an on-site quote.
 */
class JobSummaryViewModel(application: Application) : MediaViewModel(application) {
    @JvmField
    var job: Job? = null

    /** The quoted range; its minimum is the job price, its maximum the parts and labor. */
    @JvmField
    var priceRange: PriceRange = PriceRange()

    /** Opened from the on-site approval flow ("intent_onsite_approval"). */
    @JvmField
    var isOnSiteQuote = false

    /**
     * The job's pro-determined price (its discount amount) plus the quoted maximum price, where
     * present.
     */
    fun getSubtotal(): Double {
        var result = 0.0
        job?.let { result += it.discountAmount }
        priceRange.partsLabor?.amount?.let { result += it as Double }
        return result
    }

    /**
     * Rows of a finalized job: its price as a read-only type 3 row (the pro-determined price, taken
     * from the job's discount amount), followed by the minimum price's extras as type 6 rows.
     */
    fun addFinalizedItems(list: ArrayList<Any?>) {
        val servicePricings = priceRange.servicePricings ?: return
        val finalPrice = job?.discountAmount ?: 0.0
        list.add(Message2(3, servicePricings.title as String?, JobUtils.formatPrice(finalPrice), priceRange, false))
        val extras = servicePricings.extras as ArrayList<*>? ?: return
        for (extra in extras) {
            val labeledAmount = extra as LabeledAmount? ?: continue
            list.add(Message2(6, labeledAmount.value, JobUtils.formatPrice(labeledAmount.amount), priceRange, false))
        }
    }

    /** The labeled amounts of the quoted minimum price and then of the maximum price. */
    fun getPriceItems(): ArrayList<LabeledAmount> {
        val items = ArrayList<LabeledAmount>()
        for (estimate in arrayOf(priceRange.servicePricings, priceRange.partsLabor)) {
            val extras = estimate?.extras as ArrayList<*>? ?: continue
            for (extra in extras) {
                if (extra is LabeledAmount) items.add(extra)
            }
        }
        return items
    }
}
