/*
 * Reacts to an InvalidResponse on the availability request screen: code 1 means success, and any
 * other code shows detail in an error dialog. With kind 0 it follows a submit, storing the jobs,
 * schedule and account in AppContext fields and replacing the screen with the success activity.
 * With any other kind it loads a schedule payload into the view model, then rebuilds the job list,
 * the range of selectable dates and the flat list of time slots before asking the activity to
 * redraw.
 */
package app.availability

import android.content.Intent
import app.availability.model.Collections2
import app.availability.model.InvalidResponse
import app.availability.model.Availability
import com.pelnelor.lulaprovider.activities.additionalAvailability.AdditionalAvailabilitySuccessActivity
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import com.pelnelor.lulaprovider.core.AppContext
import java.util.Calendar
import java.util.Date
import app.util6.JobUtils
import app.util7.DateFormatter

class AvailabilityResponseHandler(
    private val activity: RequestAdditionalAvailabilityActivity,
    private val kind: Int,
) : (InvalidResponse) -> Unit {

    override fun invoke(invoke: InvalidResponse) {
        when (kind) {
            0 -> {
                // Progress is dismissed before branching, so neither the success path nor the
                // error path leaves it showing.
                activity.dismissProgress()
                if (invoke.code == 1) {
                    AppContext.b(
                        JobUtils.createJobBundle(activity.viewModel.account?.referenceNumber), "AVAILABILITY SUBMITTED"
                    )
                    val intent = Intent(activity, AdditionalAvailabilitySuccessActivity::class.java)
                    // These three AppContext fields are written before startActivity, and the
                    // intent itself carries no extras; finish then removes this screen.
                    AppContext.requestedAvailabilities = activity.viewModel.jobs
                    AppContext.availabilitySchedule = activity.viewModel.schedule
                    AppContext.currentJob = activity.viewModel.account
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.showErrorDialog(invoke.detail, false)
                }
            }
            else -> {
                if (invoke.code == 1) {
                    val payload = invoke.payload
                    if (payload != null) {
                        // The schedule is stored first because every later step reads it back
                        // through viewModel.schedule rather than from payload.
                        activity.viewModel.schedule = payload as Collections2

                        // cancelledJobs is cleared and then refilled from schedule.active, so
                        // handling the same payload twice does not duplicate entries.
                        activity.viewModel.cancelledJobs.clear()
                        val cancelledJobs = activity.viewModel.schedule?.active
                        if (cancelledJobs != null) {
                            activity.viewModel.cancelledJobs.addAll(cancelledJobs)
                        }

                        // clear the current job list
                        activity.viewModel.jobs.clear()

                        // rebuild it from the received dates
                        for (item in activity.viewModel.cancelledJobs) {
                            // Each entry becomes an Availability built with the account's
                            // timezone, giving jobs one item per entry of schedule.active, in the
                            // same order.
                            activity.viewModel.jobs.add(Availability(item, activity.viewModel.account?.timezone))
                        }

                        var activeDate = Date()

                        // move the start one day ahead when the done list is empty and premium access is missing
                        val slotDate = activity.viewModel.schedule?.done
                        if (slotDate != null) {
                            // The one-day shift needs both an empty done list and no premium
                            // access; a null done list keeps today as the start.
                            if (slotDate.isEmpty() && !activity.viewModel.hasPremiumAccess()) {
                                val cal = Calendar.getInstance()
                                cal.time = activeDate
                                cal.add(Calendar.DATE, 1)
                                activeDate = cal.time
                            }
                        }

                        val endCal = Calendar.getInstance()
                        endCal.time = activeDate

                        // For example, with getSlotCount() of 7, premium access ends the range at
                        // today plus 7 days. Without premium access the end is the start plus 6,
                        // which is tomorrow plus 6 when the start was shifted.
                        if (activity.viewModel.hasPremiumAccess()) {
                            endCal.add(Calendar.DATE, activity.viewModel.getSlotCount())
                        } else {
                            endCal.add(Calendar.DATE, activity.viewModel.getSlotCount() - 1)
                        }

                        activity.viewModel.timeSlotDates = DateFormatter.datesBetween(activeDate, endCal.time)

                        // timeSlots gets a new list holding every interval of every pending entry,
                        // in order.
                        activity.viewModel.timeSlots = ArrayList()
                        val schedulePending = activity.viewModel.schedule?.pending
                        for (scheduleSlot in schedulePending!!) {
                            activity.viewModel.timeSlots.addAll(scheduleSlot.intervals)
                        }

                        // display the list of items
                        activity.refreshItems()
                        // Items are refreshed before the submit state is updated, and only after
                        // all view-model fields above are set.
                        activity.updateSubmitEnabled()
                    }
                } else {
                    activity.showErrorDialog(invoke.detail, false)
                }
                // Unlike kind 0, progress is dismissed only at the end here, on both paths,
                // including a code 1 reply with a null payload that changes nothing.
                activity.dismissProgress()
            }
        }
    }
}
