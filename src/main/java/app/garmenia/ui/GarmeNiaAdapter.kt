/*
 * Drives one RecyclerView list whose mode, fixed at construction, decides both the element type
 * expected in items and the row layouts used. getItemCount and getItemViewType read items.
 * onCreateViewHolder picks a layout and holder class by mode, and in mode 1 also by each row's
 * itemType. onBindViewHolder then casts the holder back to that same class and fills it from the
 * matching element. The mode and row-type branches in creation and binding must stay in step, or
 * the casts throw.
 */
package app.garmenia.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.availability.model.Availability
import app.availability.model.KeyValue
import app.availability.model.TimeInterval

import app.availability.ui.ItemViewHolder
import app.availability.ui.RequestDateIntervalsHolder

import app.dispatch.ViewInflater

import app.model.AdditionalAvailabilityItem

import app.util.inflateView

import helpers.ItemLimit

import com.pelnelor.lulaprovider.R

import app.resources.StringResolver

import recycler.BaseAdapter2
import recycler.BaseViewHolder

import app.collections.CollectionUtils

import cancellation.CancellationPolicyHolder

import app.util7.DateFormatter

import whatsincluded.WhatsIncludedHolder

import emptystate.EmptyViewHolder

// viewType selects the list shown: 0 quote notes, 1 requested dates,
// 2 cancellation policy, anything else what's included in the price
class GarmeNiaAdapter(val viewType: Int) : BaseAdapter2() {

    /**
     * Elements are cast per mode when bound: String for 0, AdditionalAvailabilityItem for 1,
     * KeyValue for 2 and CharSequence otherwise.
     */
    var items: ArrayList<Any>? = null
    override fun getItemCount(): Int {
        return when (viewType) {
            // Only modes 0 and 2 report zero rows while items is null. Every other mode
            // dereferences items with !!, so items must be assigned before the list lays out.
            0, 2 -> items?.size ?: 0
            else -> items!!.size
        }
    }

    /**
     * Only mode 1 has several row kinds: itemType 0 is a header, 1 is a date with intervals, and
     * anything else is an empty view. Other modes return the base type, which onCreateViewHolder
     * ignores for them.
     */
    override fun getItemViewType(position: Int): Int {
        when (viewType) {
            1 -> {
                // Each row must be a non-null AdditionalAvailabilityItem, since a null entry
                // throws at item!!.
                var item = items!!.get(position) as AdditionalAvailabilityItem?
                return item!!.itemType
            }
        }

        return super.getItemViewType(position)

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val quoteNotesHolder = holder as BuildQuoteNotesHolder
                // A null entry is skipped, so nothing is set on the row's text.
                val stringItem: String? = items!!.get(position) as String?
                stringItem?.let {
                    val spannable = SpannableString(stringItem)
                    val colorForBullet: Int? =
                        StringResolver.getInstance().getColor(R.color.black)
                    // The bullet spans the whole string with a 25 px gap to the text and a 10 px
                    // radius, drawn in the resolved black colour.
                    spannable.setSpan(
                        BulletSpan(
                            25,
                            colorForBullet!!, 10
                        ), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    quoteNotesHolder.textView?.setText(spannable)
                }
            }

            1 -> {
                var item = items!!.get(position) as AdditionalAvailabilityItem?
                val type = getItemViewType(position)
                when (type) {
                    0 -> {
                        val reqHolder: ItemViewHolder? =
                            holder as ItemViewHolder?
                    }
                    1 -> {
                        val requestDateIntervalsHolder: RequestDateIntervalsHolder? =
                            holder as RequestDateIntervalsHolder?
                        val requestDateIntervalList = requestDateIntervalsHolder!!.intervalsLayout
                        val additionalAvailability = item!!.availabilityList
                        // Rows without availabilityList are left as their holder already shows
                        // them.
                        if (additionalAvailability != null) {
                            val list = additionalAvailability.interval
                            // The date is formatted in the job's own time zone as an abbreviated
                            // weekday, abbreviated month and two-digit day.
                            val date: String? = DateFormatter.formatDate(
                                additionalAvailability.date,
                                "EEE, MMM dd",
                                item.jobTimeZone
                            )
                            val dateText: TextView =
                                requestDateIntervalsHolder!!.requestDateText
                            dateText.setText(date)
                            requestDateIntervalList.visibility = View.GONE
                            requestDateIntervalList.visibility = View.VISIBLE
                            // Holders are recycled, so interval rows added by an earlier bind must
                            // be cleared; otherwise they would pile up under this date.
                            requestDateIntervalList?.removeAllViews()
                            val pendingTimes =
                                item.proTiming?.pending
                            // Rows are drawn from what CollectionUtils.limit yields for list with
                            // ItemLimit(4), not from list directly.
                            val iterator =
                                CollectionUtils.limit(list, ItemLimit<Availability>(4))
                                    .iterator()
                            while (iterator.hasNext()) {
                                // Each interval gets a freshly inflated row, created with
                                // attachToRoot false and added to the intervals layout explicitly
                                // at the end of the loop.
                                val inflater = LayoutInflater.from(
                                    requestDateIntervalsHolder!!.itemView.context
                                )
                                val view: View =
                                    inflater.inflate(
                                        R.layout.request_availability_interval_layout,
                                        requestDateIntervalList, false
                                    )
                                val timeSlot =
                                    view.findViewById<View>(R.id.id_slot) as TextView
                                val timeSlotInterval =
                                    view.findViewById<View>(R.id.id_interval) as TextView
                                val deleteAvailabilityDateButton =
                                    view.findViewById<View>(R.id.id_date_delete_icon) as LinearLayout
                                // The delete control in the interval row layout is always hidden
                                // in this list.
                                deleteAvailabilityDateButton.visibility = View.GONE
                                val timeSlotLayout: ConstraintLayout = view.findViewById<View>(
                                    R.id.id_layout_timing
                                ) as ConstraintLayout
                                // The default background is set first and replaced only when
                                // status is exactly "rejected". The comparison is case-sensitive,
                                // and a null status keeps the default.
                                timeSlotLayout.background =
                                    StringResolver.getInstance()
                                        .getDrawable(R.drawable.request_date_bg)
                                val availability: Availability = iterator.next()
                                val status = availability.status
                                if (status?.equals("rejected") == true) {
                                    timeSlotLayout.background =
                                        StringResolver.getInstance()
                                            .getDrawable(R.drawable.red_bg_for_rejected_availability_date)
                                }
                                // The slot label comes from the first pending timing whose
                                // timingId equals this availability's jobTimingId. With no pending
                                // list or no match, the text is set to null and the TextView shows
                                // nothing.
                                var timeSlotVal: String? = null
                                // Every availability must carry a non-null timing, which is
                                // dereferenced with !! here and again below.
                                val jobTimingId =
                                    availability.timing!!.jobTimingId
                                if (null != pendingTimes) {
                                    for (jobTiming in pendingTimes) {
                                        if (jobTiming.timingId == jobTimingId) {
                                            timeSlotVal = jobTiming.label
                                            break
                                        }
                                    }
                                }
                                timeSlot?.setText(timeSlotVal)
                                // The interval text is cleared first and filled only when both
                                // ends exist. For example, "09:00" and "11:00" give "09:00 -
                                // 11:00".
                                timeSlotInterval?.setText("")
                                val interval: TimeInterval = availability.timing!!
                                if (interval.startTimeLocal != null && interval.endTimeLocal != null) {
                                    val timeVal =
                                        interval.startTimeLocal + " - " + interval.endTimeLocal
                                    timeSlotInterval?.setText(timeVal)
                                }
                                // The row appears only once added here, after all its fields are
                                // set.
                                requestDateIntervalList.addView(view)
                            }
                        }
                    }
                    else -> {
                        val emptyViewHolder: EmptyViewHolder? =
                            holder as EmptyViewHolder?
                    }
                }
            }

            // The row is read through the holder's adapter position rather than the position
            // argument. Code fills the title view and description the second view.
            2 -> {
                val cancellationHolder: CancellationPolicyHolder? =
                    holder as CancellationPolicyHolder?
                var keyValue: KeyValue =
                    items!!.get(cancellationHolder!!.getAdapterPosition()) as KeyValue
                cancellationHolder!!.textView.setText(keyValue.code)
                cancellationHolder!!.descriptionView.setText(keyValue.description)

            }

            else -> {
                // The element is shown as-is after a cast to CharSequence?.
                val includeItem: WhatsIncludedHolder? =
                    holder as WhatsIncludedHolder?
                includeItem!!.textView.setText(items!!.get(includeItem.getAdapterPosition()) as CharSequence?)
            }

        }
    }

    /**
     * Inside this method, viewType is the row type passed in, while this.viewType is the adapter's
     * mode. Only mode 1 branches on the row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var view: View? = null
        var holder: BaseViewHolder? = null
        when (this.viewType) {
            0 -> {
                view = ViewInflater.inflate(
                    parent,
                    R.layout.build_quote_important_notes_item_layout,
                    parent,
                    false
                )
                holder = BuildQuoteNotesHolder(view)
            }

            1 -> {
                when (viewType) {
                    0 -> {
                        view = inflateView(
                            parent,
                            R.layout.layout_availability_success_header,
                            parent, false, "inflate(...)"
                        )
                        holder = ItemViewHolder(view)

                    }
                    1 -> {
                        view = inflateView(
                            parent,
                            R.layout.request_dates_list_layout,
                            parent, false, "inflate(...)"
                        )

                        holder = RequestDateIntervalsHolder(view)
                    }

                    else -> {
                        view = inflateView(
                            parent,
                            R.layout.layout_empty_view,
                            parent, false, "inflate(...)"
                        )
                        holder = EmptyViewHolder(view)
                    }
                }

            }

            2 -> {
                view = ViewInflater.inflate(
                    parent,
                    R.layout.cancellation_policy_child_layout,
                    parent, false
                )
                holder = CancellationPolicyHolder(view)
            }

            else -> {
                view = ViewInflater.inflate(
                    parent,
                    R.layout.whats_included_list_item_layout,
                    parent, false
                )
                holder = WhatsIncludedHolder(view)
            }
        }

        // Every branch assigns holder, so this !! does not throw.
        return holder!!
    }
}
