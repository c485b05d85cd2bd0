/*
 * Handles clicks on MelriVexConfirmationActivity, with caseId 0 acting as a back button and any
 * other value submitting the job. On submit, a missing job or a job without an invoice is claimed
 * through JobsApi.melriVex. A job with an invoice is instead scheduled with a POST to its schedule
 * endpoint. Both results go to MelriVexConfirmationHandler, with case 1 for the claim and case 2
 * for the schedule. Unlike MelriVexClickListener, the assignee here is the view model's provider,
 * not the signed-in user.
 */
package app.melrivex.handlers

import analytics.AnalyticsEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexConfirmationActivity
import com.pelnelor.lulaprovider.core.AppContext
import app.util6.JobUtils
import api.handlers.JobsApi
import app.availability.model.InvalidResponse
import app.api2.ApiClient
import app.hvac.photos.ObserverAdapter
import org.json.JSONException
import org.json.JSONObject
import app.api.ResponseParser

class MelriVexConfirmClickListener(val activity: MelriVexConfirmationActivity, val caseId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                AnalyticsEvent.AMPLITUDE_LOGIN
                AppContext.logEvent(null, "ON_BACK_PRESSED")
                // The back press goes through the dispatcher, so any registered back callbacks run
                // before the default finish.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val job = activity.viewModel.job
                // A null job also takes the claim path. Its job_id is then null in the body, and
                // the logged reference number is null.
                if (job == null || !job.hasInvoice) {
                    AnalyticsEvent.AMPLITUDE_LOGIN
                    AppContext.logEvent(JobUtils.createJobBundle(job?.referenceNumber), "ASSIGN JOB BUTTON CLICK")
                    activity.showProgress()
                    val viewModel = activity.viewModel
                    val jSONObject = JSONObject()
                    try {
                        val job2 = viewModel.job
                        jSONObject.put("job_id", job2?.updatedAt)
                        val itemGroup = viewModel.provider
                        // A missing provider leaves the assignee id null in both the body and the
                        // melriVex call below.
                        jSONObject.put("assigned_to_provider_user_id", itemGroup?.id)
                        jSONObject.put("claimed_start_time", viewModel.startTime)
                        jSONObject.put("claimed_end_time", viewModel.endTime)
                        val scheduleId = viewModel.scheduleId
                        if (scheduleId != null) {
                            // The id is widened to Long and sent only when it is positive. For
                            // example, an id of 0 omits job_schedule_id.
                            if (scheduleId.toLong() > 0) {
                                jSONObject.put("job_schedule_id", scheduleId.toLong())
                            }
                        }
                    } catch (e: JSONException) {
                        // The error is printed only, and the request below is still sent with the
                        // keys already put.
                        e.printStackTrace()
                    }
                    val melriVex = JobsApi(2).melriVex(viewModel.job, viewModel.provider?.id, jSONObject)
                    melriVex.observe(activity, ObserverAdapter(MelriVexConfirmationHandler(activity, 1), 4))
                } else {
                    AnalyticsEvent.AMPLITUDE_LOGIN
                    // Here job is known to be non-null, because the null case took the branch
                    // above, so no safe call is needed.
                    AppContext.logEvent(JobUtils.createJobBundle(job.referenceNumber), "SCHEDULE_JOB_BUTTON_CLICKED")
                    activity.showProgress()
                    val viewModel2 = activity.viewModel
                    val id = viewModel2.job?.updatedAt
                    // These puts sit outside any try, so a JSONException here would propagate out
                    // of onClick.
                    val jsonObject = JSONObject()
                    val itemGroup2 = viewModel2.provider
                    jsonObject.put("assigned_to_provider_user_id", itemGroup2?.id)
                    jsonObject.put("schedule_start_time", viewModel2.startTime)
                    jsonObject.put("schedule_end_time", viewModel2.endTime)
                    val rescheduleJob = MutableLiveData<InvalidResponse>()
                    val baseURL = "https://api.service-pros.example/pros-api/v1/jobs/$id/schedule"
                    val apiClient = ApiClient(baseURL, "POST")
                    apiClient.sendAsync(jsonObject, ResponseParser(11, rescheduleJob))
                    // Each click creates a new LiveData and observer, bound to the activity's
                    // lifecycle.
                    rescheduleJob.observe(activity, ObserverAdapter(MelriVexConfirmationHandler(activity, 2), 4))
                }
            }
        }
    }
}
