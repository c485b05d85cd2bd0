package app.jobdetail.handlers

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.lifecycle.MutableLiveData
import api.handlers.JobResponseHandler
import app.api2.ApiClient
import app.availability.model.InvalidResponse
import app.media3.AppPopupWindow
import app.subtitle.SessionManager
import app.tasks3.ApiRequestTask2
import app.util6.JobUtils
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.core.AppContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Buttons of the job details screen; kind picks the button: 0 messages, 1 the left and 2 the right
 * bottom button (their meaning follows the job state, as updateBottomActions labels them), 3 pause,
 * 4 resume, 5 close the job.
 */
class JobDetailsClickHandler(val activity: JobDetailsActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val job = activity.viewModel.job ?: return
        when (kind) {
            0 -> activity.openMessages(job.id, true, false)
            1 -> {
                val user = AppContext.settings
                val assignedToMe = job.quoteDetails != null && user != null && job.quoteDetails.id == user.id
                // An open job offers passing it; the assigned pro's claimed job starts travel (the
                // en route popup with the job's access notes, whose button opens the en route
                // screen); every other state shows Back or Cancel here.
                if (JobUtils.isOpen(job)) {
                    activity.passJob()
                } else if (assignedToMe && !JobUtils.isQuoteJob(job) && !JobUtils.isQuoteRequest(job)) {
                    if (!activity.isFinishing) {
                        val popup = AppPopupWindow(activity, null, job.accessNotes)
                        popup.listAdapter = ResultCallback(activity)
                        popup.showAtLocation(popup.contentView, Gravity.CENTER, 0, 0)
                    }
                } else {
                    activity.handleBack()
                }
            }
            2 -> {
                val user = AppContext.settings
                val assignedToMe = job.quoteDetails != null && user != null && job.quoteDetails.id == user.id
                if (JobUtils.isOpen(job)) {
                    // Claiming is checked with the server first; the check goes on with the claim.
                    JobDetailsActivity.checkCanClaim(activity, "claim")
                } else if (assignedToMe && (JobUtils.isQuoteJob(job) || JobUtils.isQuoteRequest(job))) {
                    activity.openAddQuote(job.id, false, false)
                } else if (assignedToMe) {
                    val intent = Intent(activity, JobCancelActivity::class.java)
                    intent.putExtra("intent_job_id", job.id)
                    activity.startActivity(intent)
                } else if (activity.checkNetwork(true)) {
                    // Reassigning lists the fleet's users; onJobsLoaded shows them.
                    activity.showProgress()
                    val fragment = activity.fleetUsersTaskFragment!!
                    fragment.currentJob = job
                    ApiRequestTask2(fragment, 2).execute()
                }
            }
            3 -> {
                // The pause reason screen reads the job from AppContext.currentJob.
                AppContext.currentJob = job
                val intent = Intent(activity, JobPauseReasonActivity::class.java)
                intent.putExtra("intent_job_id", job.id)
                activity.startActivity(intent)
            }
            4 -> {
                if (!activity.checkNetwork(true)) return
                activity.showProgress()
                val body = JSONObject()
                try {
                    body.put("timer", "start")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val result = MutableLiveData<InvalidResponse>()
                ApiClient("https://api.fieldservice.example/pros-api/v1/jobs/" + job.id + "/toggle-timer", "POST")
                    .send(body, JobResponseHandler(SessionManager(2), job, result, 0))
                result.observe(activity, JobDetailObserver(activity, 0))
            }
            else -> activity.openCloseJob(job)
        }
    }
}
