/*
 * Renders the schedule section of a job detail screen. bindSchedule picks one layout: tenant
 * availability (unless review is required), an awaiting-availability state for unassigned pending
 * jobs, the availability list for jobs with items and an invoice, or otherwise the deadline and
 * arrival window. bindTenantAvailability and the slot loop inflate one date row per entry into a
 * container that is cleared first, so rebinding does not duplicate rows. formatScheduleDate builds
 * each row's text from the date and its timing labels.
 */
package app.jobdetail.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import app.util7.DateFormatter
import formatting.DeadlineFormatter
import app.jobdetail.handlers.JobDetailActions
import app.util6.JobUtils
import app.availability.model.Job
import app.availability.model.JobTiming
import app.availability.model.ScheduleAvailability
import photos.ClickHandler
import recycler.BaseViewHolder
import app.resources.StringResolver
import app.util.hex.StringUtils as StringReplacer
import java.util.Date

class ScheduleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val itemView: View = itemView
    val priorityLayout: LinearLayout = itemView.findViewById(R.id.id_req_schedule_priority_layout)
    val priorityText: CustomTextView = itemView.findViewById(R.id.id_schedule_priority_text)
    val priorityConstraintText: TextView = itemView.findViewById(R.id.id_priority_time_constraint_text)
    val scheduleLayout: LinearLayout = itemView.findViewById(R.id.id_req_schedule_layout)
    val scheduleTimeText: CustomTextView = itemView.findViewById(R.id.id_schedule_time_text)
    /**
     * Holds the inflated tenant date rows added by bindTenantAvailability.
     */
    val garmeNiaLayout: LinearLayout = itemView.findViewById(R.id.id_request_dates_layout)
    val arrivalWindowLayout: LinearLayout = itemView.findViewById(R.id.id_arrival_window_layout)
    val arrivalTimeText: CustomTextView = itemView.findViewById(R.id.id_arrival_time_text)
    val scheduleNowText: CustomTextView = itemView.findViewById(R.id.schedule_now_text)
    val arrivalConstraintText: TextView = itemView.findViewById(R.id.id_arrival_time_constraint_text)
    val viewMoreText: TextView = itemView.findViewById(R.id.view_more)
    val arrivalDatesLayout: LinearLayout = itemView.findViewById(R.id.id_arrival_dates_layout)
    val availabilityDateLayout: LinearLayout = itemView.findViewById(R.id.id_availability_date_layout)
    val priorityAvailabilityLayout: LinearLayout = itemView.findViewById(R.id.id_priority_availability_date_layout)
    val endDateLayout: LinearLayout = itemView.findViewById(R.id.id_end_date_layout)
    val awaitingAvailabilityLayout: LinearLayout = itemView.findViewById(R.id.id_awaiting_availability_layout)
    val deadlineImage: ImageView = itemView.findViewById(R.id.deadline_imageview)
    val tenantAvailabilityLayout: ConstraintLayout = itemView.findViewById(R.id.layout_tenant_availability)
    val tenantAvailabilityLabel: CustomTextView = itemView.findViewById(R.id.tenant_availability_label)
    val endDateText: CustomTextView = itemView.findViewById(R.id.id_end_date)

    /**
     * The branch order decides precedence; for example, a job with tenant availability takes the
     * first branch even if it is also unassigned and pending.
     */
    fun bindSchedule(job: Job, listener: JobDetailActions, showAll: Boolean) {
        val jobHasTenantAvailability = JobUtils.hasTenantAvailability(job)
        val scheduleNowText = scheduleNowText
        val availabilityLayout = availabilityDateLayout
        if (jobHasTenantAvailability) {
            availabilityLayout.visibility = View.VISIBLE
            // Returning here leaves only the availability layout visible and skips the click
            // listeners set at the end of this method.
            if (JobUtils.isReviewRequired(job)) {
                return
            }
            bindTenantAvailability(job, showAll)
        } else if (job.isUnassignedPendingJob) {
            scheduleLayout.visibility = View.VISIBLE
            scheduleTimeText.visibility = View.GONE
            garmeNiaLayout.visibility = View.GONE
            tenantAvailabilityLayout.visibility = View.VISIBLE
            availabilityLayout.visibility = View.GONE
            // The label is the tenant-availability title followed by the item count in
            // parentheses, such as " (2)" for two items.
            val text = StringResolver.getInstance().getString(R.string.job_detail_req_tenant_availability) + " (" + job.items.size + ")"
            tenantAvailabilityLabel.text = text
            awaitingAvailabilityLayout.visibility = View.VISIBLE
        } else if (job.items.isNotEmpty() && job.hasInvoice) {
            bindTenantAvailability(job, showAll)
        } else {
            endDateText.text = ""
            // A deadline is shown only for make-ready jobs with a non-empty clientName, which is
            // parsed as the deadline in the pattern "hh:mm a, MM/dd/yyyy" in the job's timezone;
            // without a timezone no parse happens and the text stays empty.
            if (!job.clientName.isNullOrEmpty() && job.isMakeReady()) {
                endDateLayout.visibility = View.VISIBLE
                deadlineImage.visibility = View.VISIBLE
                val deadlineDate = job.clientName
                val timezone = job.timezone
                var date: Date? = null
                if (!deadlineDate.isNullOrEmpty() && !timezone.isNullOrEmpty()) {
                    date = DateFormatter.parseDate(deadlineDate, "hh:mm a, MM/dd/yyyy", timezone)
                }
                val endDateTextValue = if (date != null) DeadlineFormatter.formatDeadline(date, timezone, true) else ""
                // Uppercase markers are lowered, so "5:00 PM" becomes "5:00 pm"; the arrival
                // window below is treated the same way.
                endDateText.text = StringReplacer.replace(
                    StringReplacer.replace(endDateTextValue, "AM", "am"), "PM", "pm"
                )
            }
            // Reaching here with hasInvoice true means items is empty, since non-empty items with
            // an invoice took the earlier branch; the job is shown as not scheduled yet, with the
            // schedule-now link.
            if (job.hasInvoice) {
                arrivalWindowLayout.visibility = View.VISIBLE
                arrivalTimeText.visibility = View.VISIBLE
                arrivalConstraintText.visibility = View.GONE
                arrivalTimeText.text = StringResolver.getInstance().getString(R.string.not_scheduled_yet)
                scheduleNowText.visibility = View.VISIBLE
            } else if (!job.startTime.isNullOrEmpty() && !job.endTime.isNullOrEmpty()) {
                scheduleNowText.visibility = View.GONE
                arrivalWindowLayout.visibility = View.VISIBLE
                arrivalConstraintText.visibility = View.GONE
                val arrivalWindowText = DateFormatter.formatTimeSpan(job.startTime, job.endTime, job.timezone)
                arrivalTimeText.visibility = View.VISIBLE
                arrivalTimeText.text = StringReplacer.replace(
                    StringReplacer.replace(arrivalWindowText, "AM", "am"), "PM", "pm"
                )
                // For a single-date job with schedule slots, one row is inflated per slot,
                // replacing any rows from an earlier bind.
                if (JobUtils.isSingleDate(job) && JobUtils.hasScheduleSlots(job)) {
                    arrivalDatesLayout.visibility = View.VISIBLE
                    arrivalDatesLayout.removeAllViews()
                    var count = 0
                    while (count < job.scheduleSlots.size) {
                        val ts = job.scheduleSlots[count]
                        val layout =
                            LayoutInflater.from((itemView.context)).inflate(R.layout.job_detail_req_schedule_date_layout, null)
                        val timeTV: TextView = layout.findViewById(R.id.id_schedule_time_text)
                        val orText = SpannableString(StringResolver.getInstance().getString(R.string.job_detail_or_text))
                        val constraintText = layout.findViewById<TextView>(R.id.id_schedule_time_constraint_text)
                        // Every row after the first starts with the "or" text in black on its own
                        // line; with three slots, only the second and third rows carry it.
                        if (count > 0) {
                            orText.setSpan(
                                ForegroundColorSpan(
                                    itemView.context.getColor(R.color.black)
                                ), 0, orText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            timeTV.text = TextUtils.concat(
                                orText, "\n", formatScheduleDate(
                                    ts, job
                                )
                            )
                        } else {
                            timeTV.text = formatScheduleDate(ts, job)
                        }
                        // An empty constraint hides the constraint view; unlike
                        // bindTenantAvailability, the text is not trimmed first, so a
                        // whitespace-only value is shown.
                        if (TextUtils.isEmpty(ts.consumerTimeConstraints)) {
                            constraintText.visibility = View.GONE
                        } else {
                            constraintText.text = ts.consumerTimeConstraints
                        }
                        arrivalDatesLayout.addView(layout)
                        count++
                    }
                } else {
                    // Only the first selected item's constraint is used; if no item is selected or
                    // its constraint is empty, the constraint view keeps its current visibility.
                    var pills = ""
                    for (index in job.items.indices) {
                        val state = job.items[index]
                        if (state.selected) {
                            pills = state.consumerTimeConstraints
                            break
                        }
                    }
                    if (!TextUtils.isEmpty(pills)) {
                        arrivalConstraintText.visibility = View.VISIBLE
                        arrivalConstraintText.text = pills
                    }
                }
            }
        }
        // Reached on every path except the review-required return; 6 is passed to
        // JobDetailsActionListener together with the shared listener.
        availabilityDateLayout.setOnClickListener(
            JobDetailsActionListener(
                listener,
                6
            )
        )
        scheduleNowText.setOnClickListener(ClickHandler(job, listener))
    }

    /**
     * Fills the tenant availability section. An "ondemand" service call shows the same-day text
     * instead of date rows, and a null serviceCall counts as not on demand.
     */
    fun bindTenantAvailability(job: Job, showAll: Boolean) {
        val title = StringResolver.getInstance().getString(R.string.job_detail_req_tenant_availability) + " (" + job.items.size + ")"
        tenantAvailabilityLabel.text = title
        scheduleLayout.visibility = View.VISIBLE
        tenantAvailabilityLayout.visibility = View.VISIBLE
        scheduleTimeText.visibility = View.GONE
        garmeNiaLayout.visibility = View.GONE
        val isOndemand = job.serviceCall?.type == "ondemand"
        if (isOndemand) {
            scheduleTimeText.visibility = View.VISIBLE
            scheduleTimeText.text = StringResolver.getInstance().getString(R.string.job_detail_same_day)
        } else {
            garmeNiaLayout.visibility = View.VISIBLE
            garmeNiaLayout.removeAllViews()
            var count = 0
            // Only the first three dates are listed unless all are requested
            val maxSlots = 3
            // For example, with five items only three rows are shown when showAll is false and
            // five when it is true; two items always give two rows.
            if (job.items.size > maxSlots) {
                if (showAll) {
                    count = job.items.size
                } else {
                    count = maxSlots
                }
            } else {
                count = job.items.size
            }
            for (index in 0 until count) {
                val ts = job.items[index]
                val layout =
                    LayoutInflater.from((itemView.context)).inflate(R.layout.job_detail_req_schedule_date_layout, null)
                val timeTV: TextView = layout.findViewById(R.id.id_schedule_time_text)
                val timeConstraintTV: TextView = layout.findViewById(R.id.id_schedule_time_constraint_text)
                timeTV.text = formatScheduleDate(ts, job)
                // The constraint is trimmed before the check, so whitespace-only text hides the
                // constraint view.
                if (TextUtils.isEmpty(ts.consumerTimeConstraints.trim())) {
                    timeConstraintTV.visibility = View.GONE
                } else {
                    timeConstraintTV.text = ts.consumerTimeConstraints
                }
                garmeNiaLayout.addView(layout)
            }
        }

    }

    companion object {
        @JvmStatic
        fun formatScheduleDate(ts: ScheduleAvailability, job: Job): String {
            val date = DateFormatter.reformatDate(ts.availabilityDate, job.timezone, "EEE, MMM d")
            val datePlusTimeslot = StringBuilder(date)
            val timingSlots: List<JobTiming> = ts.timings
            val timingsStr = StringBuilder()
            if (timingSlots.size == 1) {
                datePlusTimeslot.append(" (").append(timingSlots[0].label).append(")")
            } else if (timingSlots.size > 1) {
                for (index in timingSlots.indices) {
                    val timing: JobTiming = timingSlots[index]
                    if (index > 0) {
                        timingsStr.append(", ")
                    }
                    timingsStr.append(timing.label)
                }
                val lastIndex = timingsStr.lastIndexOf(", ")
                // Only the last separator is swapped for " or ", and only with three or more
                // labels, so two labels keep their comma.
                if (lastIndex != -1 && timingSlots.size > 2) {
                    timingsStr.replace(lastIndex, lastIndex + 2, " or ")
                }
                datePlusTimeslot.append(" (").append(timingsStr).append(")")
            }
            return datePlusTimeslot.toString()
        }
    }
}
