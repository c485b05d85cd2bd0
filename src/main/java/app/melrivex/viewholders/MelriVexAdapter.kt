package app.melrivex.viewholders

import android.view.View
import android.view.ViewGroup
import app.availability.model.JobTiming
import app.availability.model.TimeInterval
import app.dispatch.ViewInflater
import app.model.MelriVexItem
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity
import com.pelnelor.lulaprovider.widgets.CustomTextView
import i6.OwnerRef
import io.intercom.android.sdk.blocks.b_2
import sa.w0_2
import sa.x_2
import utils.DateFormatter

/**
 * Rows of the schedule screen, by MelriVexItem.itemType: 0 the priority note, 1 one offered day
 * with its time slots, 2 the footer (show every day, request other dates). Only the first three
 * days are listed until every day is asked for.
 */
class MelriVexAdapter(val activity: MelriVexActivity) : x_2() {

    companion object {
        const val VISIBLE_DAYS = 3
    }

    @JvmField
    val items = ArrayList<MelriVexItem>()

    // Slot taps and footer actions reach the screen through this reference.
    val ownerRef = OwnerRef(0, activity)

    override fun a(): Int = items.size

    override fun c(position: Int): Int = items[position].itemType

    override fun g(parent: ViewGroup, viewType: Int): w0_2 {
        return when (viewType) {
            0 -> PriorityViewHolder(ViewInflater.inflate(parent, R.layout.claim_job_priority_item_layout, parent, false))
            1 -> ScheduleDateViewHolder(ViewInflater.inflate(parent, R.layout.claim_job_schedule_date_item_layout, parent, false))
            else -> FooterHolder(ViewInflater.inflate(parent, R.layout.claim_job_schedule_footer_layout, parent, false))
        }
    }

    override fun f(holder: w0_2, position: Int) {
        val item = items[position]
        when (holder) {
            is PriorityViewHolder -> bindPriority(holder, item)
            is ScheduleDateViewHolder -> bindSchedule(holder, item)
            is FooterHolder -> {
                holder.showAllButton.visibility = if (activity.viewModel.showAllDates) View.GONE else View.VISIBLE
                holder.showAllButton.setOnClickListener(MelriVexActionClickListener(ownerRef, 0))
                holder.requestButton.setOnClickListener(MelriVexActionClickListener(ownerRef, 1))
            }
        }
    }

    private fun bindPriority(holder: PriorityViewHolder, item: MelriVexItem) {
        holder.titleText.text = activity.resources.getString(R.string.schedule)
        if (activity.viewModel.job?.hasInvoice == true) {
            holder.descriptionText.visibility = View.VISIBLE
            holder.descriptionText.text = activity.resources.getString(R.string.schedule_return_date_desc)
        } else {
            holder.descriptionText.visibility = View.GONE
        }
        if (item.isPriority && !item.priorityLabel.isNullOrEmpty()) {
            holder.priorityView.visibility = View.VISIBLE
            holder.alertText.text = item.priorityLabel
        } else {
            holder.priorityView.visibility = View.GONE
        }
    }

    private fun bindSchedule(holder: ScheduleDateViewHolder, item: MelriVexItem) {
        // Days past the first three collapse until every day is asked for.
        val hidden = item.hasAllScheduleDatesVisible != true && (item.scheduleCount ?: 0) > VISIBLE_DAYS
        holder.itemView.visibility = if (hidden) View.GONE else View.VISIBLE
        holder.layoutParams.height = if (hidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        holder.itemView.layoutParams = holder.layoutParams
        val schedule = item.jobSchedule ?: return
        holder.scheduleDate.text = DateFormatter.format(schedule.availabilityDate, item.timeZone, "EEE, MMM d")
        val constraint = schedule.consumerTimeConstraints
        if (constraint.isNullOrEmpty()) {
            holder.timeConstraintView.visibility = View.GONE
        } else {
            holder.timeConstraintView.visibility = View.VISIBLE
            holder.alertText.text = constraint
        }

        holder.intervalsLayout.removeAllViews()
        val viewModel = activity.viewModel
        val sameDay = viewModel.isDateSelected && viewModel.schedule?.availabilityDate == schedule.availabilityDate
        if (schedule.intervalBased) {
            for (entry in schedule.intervals) {
                val interval = entry as TimeInterval
                val slot = addSlot(holder, interval.startTimeLocal + " - " + interval.endTimeLocal)
                slot.isSelected = sameDay && viewModel.startTime == interval.valueStartTime
                slot.setOnClickListener(b_2(item, ownerRef, interval, 2))
            }
        } else {
            for (entry in schedule.timings) {
                val timing = entry as JobTiming
                val slot = addSlot(holder, timing.label)
                val first = timing.intervals?.firstOrNull()
                slot.isSelected = sameDay && first != null && viewModel.startTime == first.valueStartTime
                slot.setOnClickListener(b_2(item, timing, ownerRef, 1))
            }
        }
    }

    private fun addSlot(holder: ScheduleDateViewHolder, label: String?): CustomTextView {
        val slot = ViewInflater.inflate(
            holder.intervalsLayout, R.layout.claim_job_schedule_slot_item_layout, holder.intervalsLayout, false
        ) as CustomTextView
        slot.text = label ?: ""
        holder.intervalsLayout.addView(slot)
        return slot
    }

    class FooterHolder(view: View) : w0_2(view) {
        val showAllButton: View = view.findViewById(R.id.id_show_all_dates)
        val requestButton: View = view.findViewById(R.id.id_request_availability)
    }
}
