/*
 * Wires the two schedule-screen buttons as a no-argument callback, and actionIndex picks the
 * branch. Index 0 reads AppContext.settings layoutMode at click time to choose a path. One path
 * opens the confirmation screen, passing the picked times as intent extras. The other writes the
 * endpoint and loading status into the view model's submitState, then posts the schedule through a
 * RequestSender built from that same object. Any other index logs a back event and closes the host
 * activity.
 */
package app.ui.datetime

import android.content.Intent
import app.booking.BookingViewModel
import app.booking.ScheduleUpdater
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexConfirmationActivity
import com.pelnelor.lulaprovider.activities.jobdetail.ScheduleJobActivity
import com.pelnelor.lulaprovider.core.AppContext
import api.request.HttpMethod
import api.request.MessageStatus
import api.request.RequestSender
import api.response.JsonResponseHandler
import org.json.JSONObject
import app.util6.JobUtils

/**
 * Because it is a () -> Unit, an instance fits anywhere a click lambda is expected, and it checks
 * actionIndex again on every run.
 */
class ScheduleClickAction(
    val scheduleViewModel: BookingViewModel,
    val hostActivity: ScheduleJobActivity,
    val actionIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (actionIndex) {
            0 -> {
                val userLayout = AppContext.settings
                // Modes 2, 4 and 5 go through the claim confirmation screen instead of scheduling directly
                val useStopLayout = if (userLayout != null && userLayout.layoutMode != 0) {
                    val mode = userLayout.layoutMode
                    mode == 2 || mode == 5 || mode == 4
                } else {
                    false
                }
                val selectedJob = scheduleViewModel.selectedJob
                if (useStopLayout) {
                    val jobValue = selectedJob.value
                    // Each forward path logs its own event name before acting, keyed by the
                    // selected job's reference number, which may be null.
                    AppContext.trackEvent(JobUtils.createJobBundle(jobValue?.referenceNumber), "SCHEDULE_DATE_NEXT_BUTTON_CLICKED")
                    val intent = Intent(hostActivity, MelriVexConfirmationActivity::class.java)
                    // When totalTime is null, null is put for both display times, while the raw
                    // source and destination values are still sent as the claim dates.
                    intent.putExtra("intent_for_selected_schedule_date", scheduleViewModel.selectedDate)
                    val stop = scheduleViewModel.totalTime
                    intent.putExtra("intent_for_display_start_time", stop?.startTimeLocal)
                    val stop2 = scheduleViewModel.totalTime
                    intent.putExtra("intent_for_display_end_time", stop2?.endTimeLocal)
                    intent.putExtra("intent_for_claim_start_date", scheduleViewModel.source)
                    intent.putExtra("intent_for_claim_end_date", scheduleViewModel.destination)
                    intent.putExtra("intent_schedule_display_date", scheduleViewModel.totalTimeRange)
                    hostActivity.startActivity(intent)
                } else {
                    val jobValue = selectedJob.value
                    AppContext.trackEvent(JobUtils.createJobBundle(jobValue?.referenceNumber), "SCHEDULE_JOB_BUTTON_CLICKED")
                    val submit = scheduleViewModel.submitState
                    val jobValue2 = selectedJob.value
                    // The endpoint is written onto the submitState object that the sender is built
                    // from, so it must be set before the request starts.
                    submit.value.apiEndPoint = "/jobs/" + jobValue2?.updatedAt + "/schedule"
                    val loadingState = submit.value.apiState
                    // Marking LOADING before sending lets whatever observes submitState show
                    // progress; if apiState is null, nothing is marked.
                    loadingState?.value = MessageStatus.LOADING
                    val submit2 = submit.value
                    val body = JSONObject()
                    // This path sends the raw source and destination values, not the display
                    // strings that the confirmation path carries.
                    body.put("schedule_start_time", scheduleViewModel.source)
                    body.put("schedule_end_time", scheduleViewModel.destination)
                    body.put("assigned_to_provider_user_id", AppContext.settings!!.id)
                    val onSuccess = ScheduleUpdater(scheduleViewModel, 0)
                    val sender = RequestSender(submit2)
                    val successHandler = JsonResponseHandler(onSuccess, 1)
                    // The listener is attached before startRequest so the handler is in place when
                    // the request begins.
                    sender.listener = successHandler
                    sender.startRequest(HttpMethod.POST, body)
                }
            }
            else -> {
                val jobValue = scheduleViewModel.selectedJob.value
                // Every index other than 0 acts as back: it logs the event and finishes the
                // activity without touching the view model.
                AppContext.trackEvent(JobUtils.createJobBundle(jobValue?.referenceNumber), "SCHEDULE_DATE_BACK_BUTTON_CLICKED")
                hostActivity.finish()
            }
        }
    }
}
