package app.brinodor.listeners

import api.handlers.JobsApi
import app.hvac.photos.ObserverAdapter
import app.util6.JobUtils
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity
import org.json.JSONObject

/**
 * The job score screen's taps, in the order JobScoreContent takes them; [index] selects the tap.
 * 0 (edit billable time), 1 (edit parts) and 2 (top bar back) return to the job summary, where
 * time and parts are edited, with a result that makes it load the job again. 3 (the bottom
 * button) marks the loaded job completed, as the summary does when no score comes (JobSummaryHandler
 * 1); the answer (JobScoreHandler 2) goes on to payment.
 */
class JobScoreListener(val activity: JobScoreActivity, val index: Int) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> activity.handleBack()
            1 -> activity.handleBack()
            2 -> activity.handleBack()
            else -> {
                val job = activity.viewModel.jobFlow.value ?: return
                activity.showProgress()
                val body = JSONObject().put("job_id", job.id).put("status", "completed")
                if (job.isClosed) body.put("pro_determined_price", job.discountAmount)
                JobUtils.putDeviceInfo(activity, body)
                JobsApi(2).updateJob(job, body).observe(activity, ObserverAdapter(JobScoreHandler(activity, 2), 5))
            }
        }
    }
}
