/*
 * Handles clicks in MelriVexActivity, with caseId choosing the action: 0 is the main scheduling
 * button, and any other value closes the screen. For case 0, the view model's isRescheduling and
 * isDateSelected flags choose one of four paths. Two of them open the confirmation step directly.
 * The third POSTs a new schedule for the job, and its result goes to MelriVexResultCallback case
 * 1. The fourth claims the job through JobsApi, and its result goes to MelriVexResultCallback case
 * 2. The job, start and end times and schedule all come from the activity's view model at click
 * time.
 */
package app.melrivex.handlers

import analytics.AnalyticsEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity
import com.pelnelor.lulaprovider.core.AppContext
import app.util6.JobUtils
import api.handlers.JobsApi
import app.availability.model.InvalidResponse
import app.api2.ApiClient
import app.hvac.photos.ObserverAdapter
import org.json.JSONException
import org.json.JSONObject
import app.api.ResponseParser

class MelriVexClickListener(val activity: MelriVexActivity, val caseId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                val viewModel = activity.viewModel
                if (viewModel.isRescheduling) {
                    val viewModel2 = activity.viewModel
                    if (viewModel2.isDateSelected) {
                        AnalyticsEvent.AMPLITUDE_LOGIN
                        // The bundle is built from the job's reference number, which is null when
                        // the view model holds no job.
                        AppContext.logEvent(JobUtils.createJobBundle(activity.viewModel.job?.referenceNumber), "SCHEDULE_DATE_NEXT_BUTTON_CLICKED_FROM_AVAILABLE_DATES")
                        activity.goToConfirmation()
                    } else {
                        AnalyticsEvent.AMPLITUDE_LOGIN
                        AppContext.logEvent(JobUtils.createJobBundle(activity.viewModel.job?.referenceNumber), "SCHEDULE_JOB_BUTTON_CLICKED_FROM_AVAILABLE_DATES")
                        activity.showProgress()
                        val viewModel3 = activity.viewModel
                        // The URL path segment comes from updatedAt. If the job is null, the
                        // Kotlin string template writes the text null into the URL.
                        val id = viewModel3.job?.updatedAt
                        val jsonObject = JSONObject()
                        jsonObject.put("schedule_start_time", viewModel3.startTime)
                        jsonObject.put("schedule_end_time", viewModel3.endTime)
                        // The assignee is the signed-in user from AppContext.settings, not a
                        // provider chosen on screen.
                        jsonObject.put("assigned_to_provider_user_id", AppContext.settings.id)
                        // A fresh LiveData is made per click. ResponseParser fills it when the
                        // async request completes, and the observer is bound to the activity's
                        // lifecycle.
                        val rescheduleJob = MutableLiveData<InvalidResponse>()
                        val baseURL = "https://api.service-pros.example/pros-api/v1/jobs/$id/schedule"
                        val apiClient = ApiClient(baseURL, "POST")
                        apiClient.sendAsync(jsonObject, ResponseParser(11, rescheduleJob))
                        // MelriVexResultCallback case 1 dismisses the progress indicator and shows
                        // either an error dialog or the confirmation dialog.
                        rescheduleJob.observe(activity, ObserverAdapter(MelriVexResultCallback(activity, 1), 3))
                    }
                } else {
                    val viewModel4 = activity.viewModel
                    if (viewModel4.isDateSelected) {
                        activity.goToConfirmation()
                    } else {
                        AnalyticsEvent.AMPLITUDE_LOGIN
                        AppContext.logEvent(JobUtils.createJobBundle(activity.viewModel.job?.referenceNumber), "CLAIM JOB FROM SELECT SCHEDULE")
                        activity.showProgress()
                        val viewModel5 = activity.viewModel
                        val jSONObject2 = JSONObject()
                        // A JSONException from any put is printed and swallowed, so the claim
                        // request is still sent with whatever keys were added before it.
                        try {
                            val job = viewModel5.job
                            jSONObject2.put("job_id", job?.updatedAt)
                            jSONObject2.put("assigned_to_provider_user_id", AppContext.settings.id)
                            jSONObject2.put("claimed_start_time", viewModel5.startTime)
                            jSONObject2.put("claimed_end_time", viewModel5.endTime)
                            val schedule = viewModel5.schedule
                            val scheduleId = schedule?.scheduleId
                            // The schedule id is sent only when it is positive. For example, null
                            // or 0 leaves job_schedule_id out of the body.
                            if (scheduleId != null && scheduleId > 0) {
                                jSONObject2.put("job_schedule_id", scheduleId)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // The returned LiveData is observed, and MelriVexResultCallback case 2
                        // opens MelriVexSuccessActivity when the response code is 1.
                        val melriVex = JobsApi(2).melriVex(viewModel5.job, AppContext.settings.id, jSONObject2)
                        melriVex.observe(activity, ObserverAdapter(MelriVexResultCallback(activity, 2), 3))
                    }
                }
            }
            else -> {
                // -1 is Activity.RESULT_OK, so the caller sees a successful result when this
                // screen closes.
                activity.setResult(-1)
                activity.finish()
            }
        }
    }
}
