/*
 * Receives API results as an InvalidResponse and acts on MelriVexActivity according to caseId.
 * Case 0 starts a GET for the job's schedule timing and routes that result back into this class as
 * case 3. Cases 1 and 2 handle the schedule and claim responses. Any other case rebuilds the
 * adapter's date list from an ItemGroups payload. A response code of 1 counts as success
 * throughout, and every path returns UnitValue.INSTANCE.
 */
package app.melrivex.handlers

import analytics.AnalyticsEvent
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.a1_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import i6.OwnerRef as CallbackAdapter
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexSuccessActivity
import com.pelnelor.lulaprovider.core.AppContext
import common.UnitValue
import comparators.ItemComparator
import app.util7.DateFormatter
import ln.ConfirmationDialog
import functions.ValueCallback
import app.util6.JobUtils
import api.handlers.JobsApi
import api.handlers.ScheduleResponseParser
import app.model.MelriVexItem
import app.availability.model.InvalidResponse
import app.availability.model.ItemGroups
import app.availability.model.TimeInterval
import app.availability.model.ScheduleAvailability
import app.api2.ApiClient
import app.hvac.photos.ObserverAdapter
import app.collections.CollectionUtils
import viewmodels.ClaimJobViewModel
import java.util.Date

class MelriVexResultCallback(val activity: MelriVexActivity, val caseId: Int) : ValueCallback {

    override fun invoke(p0: Any?): Any? {
        when (caseId) {
            0 -> {
                // The cast throws if the value is null or is not an InvalidResponse.
                val callback = p0 as InvalidResponse
                val job = activity.viewModel.job
                if (job != null) {
                    val fromMakeReadyFlow: Boolean = job.fromMakeReadyFlow
                    val getAvailabilityTiming: Boolean = JobUtils.hasTenantAvailability(job)
                    val jobsApi = JobsApi(2)
                    val scheduleTiming = MutableLiveData<InvalidResponse>()
                    // The path segment uses job.updatedAt, the same value the schedule and claim
                    // requests send.
                    val rescheduleJob = ApiClient("https://api.service-pros.example/pros-api/v1/jobs/${job.updatedAt}/schedule-timing", "GET")
                    rescheduleJob.sendAsync(null, ScheduleResponseParser(jobsApi, fromMakeReadyFlow, getAvailabilityTiming, job, scheduleTiming))
                    // Case 3 has no branch of its own, so it falls into the else branch that
                    // rebuilds the list.
                    scheduleTiming.observe(activity, ObserverAdapter(MelriVexResultCallback(activity, 3), 3))
                }
            }
            1 -> {
                val callback = p0 as InvalidResponse
                activity.dismissProgress()
                // Any code other than 1 counts as failure, and the response detail is shown in a
                // non-finishing error dialog.
                if (callback.code != 1) {
                    AnalyticsEvent.AMPLITUDE_LOGIN
                    AppContext.logEvent(null, "SCHEDULE_DATE_API_FAILED")
                    activity.showErrorDialog(callback.detail, false)
                } else {
                    AnalyticsEvent.AMPLITUDE_LOGIN
                    AppContext.logEvent(null, "SCHEDULE_DATE_API_SUCCESS")
                    // The reload intent goes through LocalBroadcastManager, so only receivers in
                    // this process registered for that action get it.
                    LocalBroadcaster.getInstance(activity).sendBroadcast(Intent("intent_reload_claim_job_list"))
                    val onConfirm = a1_2(26, activity)
                    val message = activity.viewModel.confirmationMessage()
                    // The dialog shows the view model's confirmation message, and the callback
                    // built above runs on confirm.
                    ConfirmationDialog(message, activity, CallbackAdapter(21, onConfirm)).show()
                }
            }
            2 -> {
                val callback = p0 as InvalidResponse
                activity.dismissProgress()
                if (callback.code == 1) {
                    val intent = Intent(activity, MelriVexSuccessActivity::class.java)
                    intent.putExtra("intent_for_display_start_time", activity.viewModel.displayStartTime)
                    intent.putExtra("intent_for_display_end_time", activity.viewModel.displayEndTime)
                    // When the view model has no schedule, these schedule extras are put as null.
                    intent.putExtra("intent_for_selected_schedule_date", activity.viewModel.schedule?.availabilityDate)
                    intent.putExtra("intent_for_selected_schedule_time_constraint", activity.viewModel.schedule?.consumerTimeConstraints)
                    intent.putExtra("intent_for_schedule_id", activity.viewModel.schedule?.scheduleId)
                    activity.startActivity(intent)
                } else {
                    activity.showErrorDialog(callback.detail, false)
                }
            }
            else -> {
                // The rebuild exits early three ways. A non-1 code or a null payload shows an
                // error. A payload that is not ItemGroups only dismisses progress, with no dialog.
                val callback = p0 as InvalidResponse
                if (callback.code != 1) {
                    activity.showErrorDialog(callback.detail, false)
                    activity.dismissProgress()
                    return UnitValue.INSTANCE
                }
                val callbackData = callback.payload
                if (callbackData == null) {
                    activity.showErrorDialog(callback.detail, false)
                    activity.dismissProgress()
                    return UnitValue.INSTANCE
                }
                if (callbackData !is ItemGroups) {
                    activity.dismissProgress()
                    return UnitValue.INSTANCE
                }
                activity.viewModel.itemGroups = callbackData
                // The adapter list and viewModel.items are both cleared. The rebuilt list is then
                // copied into the adapter's list at the end.
                activity.adapter.items.clear()
                val itemList = activity.adapter.items
                val list = activity.viewModel.items
                list.clear()
                val getAvailabilityTiming: Boolean = JobUtils.hasTenantAvailability(activity.viewModel.job)
                var priorityLabel: String? = null
                val job = activity.viewModel.job
                if (job != null) {
                    priorityLabel = job.serviceCall?.label
                }
                // The type 0 row is the header. It carries the tenant-availability flag as its
                // priority marker and the service call label when a job exists.
                list.add(MelriVexItem(0, isPriority = getAvailabilityTiming, priorityLabel = priorityLabel))
                var i = 0
                val groups = activity.viewModel.itemGroups
                // Only days not yet passed are counted. With 2 upcoming days, showAllDates becomes
                // true; with 5, it keeps its previous value, because this never sets it to false.
                val upcomingCount = groups?.items?.count { schedule -> !schedule.dayPassed } ?: 0
                if (upcomingCount <= 3) {
                    activity.viewModel.showAllDates = true
                }
                val ld3 = activity.viewModel.itemGroups
                if (ld3 != null) {
                    val data2 = ld3.items
                    val tabs: MutableList<ScheduleAvailability>
                    if (data2 != null) {
                        // Without tenant availability the days are regrouped and reordered. With
                        // it, the server's order is kept as is.
                        if (!JobUtils.hasTenantAvailability(activity.viewModel.job)) {
                            // Group upcoming dates by the times of their timings, then order the first three and the rest separately
                            val earlyOnly: MutableList<ScheduleAvailability> = ArrayList()
                            val mixed: MutableList<ScheduleAvailability> = ArrayList()
                            val lateOnly: MutableList<ScheduleAvailability> = ArrayList()
                            // Passed days are skipped here, and so are days with no non-empty
                            // timing list, because they match none of the three buckets. None of
                            // these appear in the rows below.
                            for (schedule in data2) {
                                if (!schedule.dayPassed) {
                                    var hasEarly = false
                                    var hasLate = false
                                    for (timing in schedule.timings) {
                                        if (timing.jobTimingList.isNotEmpty()) {
                                            // Only the first interval of each timing decides
                                            // whether it counts as early or late.
                                            val firstTiming: TimeInterval? = CollectionUtils.firstOrNull(timing.jobTimingList)
                                            val startTime = firstTiming?.valueStartTime
                                            // The start time is parsed in the job's timezone. The
                                            // !! throws if parseDate returns null.
                                            val date: Date = DateFormatter.parseDate(startTime, "yyyy-MM-dd HH:mm:ss", activity.viewModel.job?.timezone)!!
                                            if (ClaimJobViewModel.isLateTiming(date, activity.viewModel.job?.timezone)) {
                                                hasLate = true
                                            } else {
                                                hasEarly = true
                                            }
                                        }
                                    }
                                    // For example, a day with one early timing and one late timing
                                    // goes into mixed, not into either single bucket.
                                    if (hasEarly && hasLate) {
                                        mixed.add(schedule)
                                    } else if (hasEarly) {
                                        earlyOnly.add(schedule)
                                    } else if (hasLate) {
                                        lateOnly.add(schedule)
                                    }
                                }
                            }
                            // Buckets are joined in the order early, mixed, late, each sorted by
                            // its own comparator. The first three days of that joined list are
                            // then re-sorted with one comparator, and the remainder with another.
                            // With 5 days, the first 3 are ordered among themselves, and the last
                            // 2 among themselves.
                            val sorted = ArrayList<ScheduleAvailability>()
                            sorted.addAll(CollectionUtils.sortedWith(earlyOnly, ItemComparator(22)))
                            sorted.addAll(CollectionUtils.sortedWith(mixed, ItemComparator(23)))
                            sorted.addAll(CollectionUtils.sortedWith(lateOnly, ItemComparator(24)))
                            val list12 = CollectionUtils.sortedWith(CollectionUtils.take(sorted, 3), ItemComparator(20))
                            val list13 = CollectionUtils.sortedWith(CollectionUtils.drop(3, sorted), ItemComparator(21))
                            tabs = ArrayList()
                            tabs.addAll(list12)
                            tabs.addAll(list13)
                        } else {
                            tabs = data2
                        }
                        for (item in tabs) {
                            // Passed days stay in the list when they are interval based, which can
                            // only happen on the unsorted path. The counter i gives each shown day
                            // its position, starting at 1.
                            if (!item.dayPassed || item.intervalBased) {
                                i++
                                list.add(MelriVexItem(1, item, activity.viewModel.job?.timezone, activity.viewModel.showAllDates, i, JobUtils.hasTenantAvailability(activity.viewModel.job)))
                            }
                        }
                    }
                }
                // The type 2 footer row records whether all dates are currently shown.
                list.add(MelriVexItem(2, hasAllScheduleDatesVisible = activity.viewModel.showAllDates))
                itemList.addAll(list)
                // A full data-set change is signalled, because the whole list was replaced.
                activity.adapter.notifyDataSetChanged()
                activity.dismissProgress()
            }
        }
        return UnitValue.INSTANCE
    }
}
